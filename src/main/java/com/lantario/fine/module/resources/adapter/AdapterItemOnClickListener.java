/*
 * Passes an action code and a row position from an adapter to its host screen.
 */
package com.lantario.fine.module.resources.adapter;

public interface AdapterItemOnClickListener {

    //从监听模式的Adapter中传递信息到主界面
    void onAdapterItemOnClick(int chageTo, int position);
}
