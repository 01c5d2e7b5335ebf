package com.pelletro.ninechartas.Enity;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.List;

/**
 *  工具保存的记录：原图、预览图和切片
 */
@Entity
public class Tiles_Data {
    @Id(autoincrement = true)
    private Long id;
    private String path;//原图地址
    private String time;//保存日期
    private Long folder_id;//所属文件夹
    private String data01;//结果图/预览图地址
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> tiles_path;//切片地址
    @Generated
    public Tiles_Data(Long id, String path, String time, Long folder_id,
            String data01, List<String> tiles_path) {
        this.id = id;
        this.path = path;
        this.time = time;
        this.folder_id = folder_id;
        this.data01 = data01;
        this.tiles_path = tiles_path;
    }
    @Generated
    public Tiles_Data() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getPath() {
        return this.path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public Long getFolder_id() {
        return this.folder_id;
    }
    public void setFolder_id(Long folder_id) {
        this.folder_id = folder_id;
    }
    public String getData01() {
        return this.data01;
    }
    public void setData01(String data01) {
        this.data01 = data01;
    }
    public List<String> getTiles_path() {
        return this.tiles_path;
    }
    public void setTiles_path(List<String> tiles_path) {
        this.tiles_path = tiles_path;
    }


}
