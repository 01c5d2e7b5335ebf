package com.pelletro.ninechartas.Tools.slicer;

/** Cuts into two rows of three tiles, 3:2. */
public class SixPicBitmapSlicer extends BitmapSlicer {
    public SixPicBitmapSlicer() {
        super(2, 3);
    }
}
