package com.pelletro.mylibrary.Enity;

/**
 * One cell or row: a stored picture (image path and two texts) for
 * ChuImgs_Adapter01, or a settings row (icon, arrow icon, title, text) for Chu_Recyle_Adapter01.
 * img1 and img2 hold a drawable id or an image path.
 */
public class Chu_Recyle01 {
    private Object img1;
    private Object img2;
    private String t1;
    private String t2;

    public Chu_Recyle01(String img1, String t1, String t2) {
        this.img1 = img1;
        this.t1 = t1;
        this.t2 = t2;
    }

    public Chu_Recyle01(int img1, int img2, String t1, String t2) {
        this.img1 = img1;
        this.img2 = img2;
        this.t1 = t1;
        this.t2 = t2;
    }

    public Object getImg1() {
        return img1;
    }

    public Object getImg2() {
        return img2;
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }
}
