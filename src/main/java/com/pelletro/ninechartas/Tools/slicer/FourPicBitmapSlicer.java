package com.pelletro.ninechartas.Tools.slicer;

/** Cuts into two rows of two tiles, 1:1. */
public class FourPicBitmapSlicer extends BitmapSlicer {
    public FourPicBitmapSlicer() {
        super(2, 2);
    }
}
