/*
 * Holds one folder of pictures: its path, title, thumbnail path, a picture count and a list of
 * picture paths, all set and read through plain accessors.
 */
package com.lantario.fine.selectpicutils;

import java.util.ArrayList;

public class PicFolder {

    private String path;
    private String title;
    private String thumbPath ;
    /**
     * Stored exactly as passed to setCount; nothing in this class keeps it in step with the size
     * of pictures.
     */
    private int count;
    /**
     * Created once and never replaced, so getPictures returns this same list each time and callers
     * fill it by adding to it directly.
     */
    private ArrayList<String> pictures = new ArrayList<String>();
	
    public String getPath()
    {
    	return this.path;
    }
    
    public void setCount(int count)
    {
    	this.count = count;
    }
    
    public void setTitle(String title)
    {
    	this.title = title;
    }
    
    public String getThumbPath()
    {
    	return this.thumbPath;
    }
    
    public void setPath(String path)
    {
    	this.path = path;
    }
    
    public int getCount() {
        return count;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }
    

}
