package com.pelletro.mylibrary.Enity;

/**
 * One grid cell of Recyle_Adapter01: a title, an image (a drawable id or an image path) and an id.
 */
public class Recyle01 {
    private String t1;
    private Object img;
    private Long id;

    public Recyle01(String t1, Object img, Long id) {
        this.t1 = t1;
        this.img = img;
        this.id = id;
    }

    public String getT1() {
        return t1;
    }

    public Object getImg() {
        return img;
    }

    public Long getId() {
        return id;
    }
}
