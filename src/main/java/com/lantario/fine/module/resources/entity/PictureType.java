/*
 * Describes one picture through a local path, a server-returned id, relative and absolute server
 * paths and a name, plus an int type, an owning id and an upload flag. Only plain getters and
 * setters touch these fields.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

/**
 * @Description: 上传图片类
 */
public class PictureType implements Serializable {
    /**
     * The explicit 0 matches the default every int field gets, so a new object reports type 0 with
     * or without this initializer.
     */
    private int picType=0;//图片类型
    private String picture_path;//本地图片保存路径
    private String image_id;//服务器返回的图片id

    private String imgPath_dbRelative;//服务器相对路径
    private String imgPath_dbAbsolute;//服务器绝对路径
    private String imgName_db;//图片名字

    /**
     * An int, while image_id is a String, so the two ids cannot be compared without converting one
     * of them.
     */
    private int res_id;//所属房子的id
    /**
     * An int, not a boolean, starting at 0. Nothing here limits it to particular values; its
     * meaning rests on what callers write.
     */
    private int isUpload; //是否上传成功
    public String getImage_id() {
        return image_id;
    }

    public String getImgName_db() {
        return imgName_db;
    }

    public String getImgPath_dbAbsolute() {
        return imgPath_dbAbsolute;
    }

    public String getImgPath_dbRelative() {
        return imgPath_dbRelative;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public int getPicType() {
        return picType;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public int getRes_id() {
        return res_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setImgName_db(String imgName_db) {
        this.imgName_db = imgName_db;
    }

    public void setImgPath_dbAbsolute(String imgPath_dbAbsolute) {
        this.imgPath_dbAbsolute = imgPath_dbAbsolute;
    }

    public void setImgPath_dbRelative(String imgPath_dbRelative) {
        this.imgPath_dbRelative = imgPath_dbRelative;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }
}
