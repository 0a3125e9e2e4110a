/*
 * Turns a JSON array string into a JSONArray after checking that every element is an object with
 * integer id, userid and maplocationid and string content and createtime. The values read are
 * discarded; the checks only decide whether the array is returned.
 */
package com.lantario.fine.map;

import android.content.Context;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapHelper {

	
	private Context mcontext;
	private Handler mhandler; //对应接口的handler;
	
	public MapHelper()
	{
		
	}
	
	public MapHelper(Context context, Handler handler)
	{
		mcontext= context;
		mhandler = handler;
	}
	
    public  JSONArray  MymapMark(String HttpJsons) {
       // 定义一个新的JSONArray
       JSONArray jsonarray = null;
      
       try 
       {
		   jsonarray = new JSONArray(HttpJsons);
		   for (int i = 0; i < jsonarray.length(); i++) {
		       // An element that is not an object fails this cast with ClassCastException, which
		       // the catch below does not handle, so it reaches the caller.
		       JSONObject mark = (JSONObject) jsonarray.get(i);
		       mark.getInt("id");         
		       mark.getInt("userid");      
		       mark.getInt("maplocationid");       
		       mark.getString("content");       
		       mark.getString("createtime");     
		   }
       }catch (JSONException e) {
	       e.printStackTrace();
	       // Malformed input, or any missing or mistyped field, yields null rather than a partial
	       // array.
	       jsonarray =null;
       }
		return jsonarray;
   }
}
