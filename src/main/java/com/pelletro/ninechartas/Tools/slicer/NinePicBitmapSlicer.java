package com.pelletro.ninechartas.Tools.slicer;

/** Cuts into three rows of three tiles, 1:1. */
public class NinePicBitmapSlicer extends BitmapSlicer {
    public NinePicBitmapSlicer() {
        super(3, 3);
    }
}
