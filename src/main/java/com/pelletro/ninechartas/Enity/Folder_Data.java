package com.pelletro.ninechartas.Enity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 *  文件夹索引
 */
@Entity
public class Folder_Data {
    @Id(autoincrement = true)
    private Long id;
    private String folder_title;//文件夹名字
    private String folder_path;//文件夹索引地址
    private String time;//文件夹创建 日期
    private String data01;//备用1
    private String data02;//备用2  文件夹状态
    @Generated(hash = 1140075024)
    public Folder_Data(Long id, String folder_title, String folder_path,
            String time, String data01, String data02) {
        this.id = id;
        this.folder_title = folder_title;
        this.folder_path = folder_path;
        this.time = time;
        this.data01 = data01;
        this.data02 = data02;
    }
    @Generated(hash = 1855974686)
    public Folder_Data() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getFolder_title() {
        return this.folder_title;
    }
    public void setFolder_title(String folder_title) {
        this.folder_title = folder_title;
    }
    public String getFolder_path() {
        return this.folder_path;
    }
    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getData01() {
        return this.data01;
    }
    public void setData01(String data01) {
        this.data01 = data01;
    }
    public String getData02() {
        return this.data02;
    }
    public void setData02(String data02) {
        this.data02 = data02;
    }


}
