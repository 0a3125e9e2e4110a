/*
 * Keeps one dialog per key per activity in a singleton, so toggling the same key shows or hides
 * the same dialog instance. Dialogs are grouped under the activity's toString() value and then
 * under the caller's key. toggleDialog fills both levels on first use, isShow reads them, and
 * destroy drops a whole activity's group.
 */
package com.lantario.fine.utils;

import android.app.Activity;

import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.ui.takephotodialog.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {

    private final static DialogManager INSTANCE = new DialogManager();

    /**
     * key must be the activity's toString() that toggleDialog used as the outer key, not a dialog
     * key.
     */
    public static void onDestroy(String key) {
        INSTANCE.destroy(key);
    }

    public static void onToggleDialog(Activity aty, String key, DialogCreate dc) {
        INSTANCE.toggleDialog(aty, key, dc);
    }

    private final Map<String, Map<String, BaseDialog>> dialogMap = new HashMap<String, Map<String, BaseDialog>>();


    public static boolean isShow(BaseFragmentActivity aty, String key) {
        return INSTANCE.isShowDialog(aty, key);
    }

    public void destroy(String key) {
        Map<String, BaseDialog> itemMap = dialogMap.get(key);
        if (itemMap != null) {
            itemMap.clear();
        }
        if (dialogMap.containsKey(key)) {
            dialogMap.remove(key);
        }
    }

    public boolean isShowDialog(BaseFragmentActivity aty, String key) {
        Map<String, BaseDialog> itemMap = dialogMap.get(aty.toString());
        if (itemMap != null) {
            BaseDialog baseDialog = itemMap.get(key);
            if (baseDialog != null && baseDialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public void toggleDialog(Activity aty, String key, DialogCreate dc) {

        String currFragmentAtyKey = aty.toString();
        Map<String, BaseDialog> itemMap = dialogMap.get(currFragmentAtyKey);
        if (itemMap == null) {
            itemMap = new HashMap<String, BaseDialog>();
            dialogMap.put(currFragmentAtyKey, itemMap);
        }

        BaseDialog d = itemMap.get(key);
        if (d == null) {
            // The factory runs only when no dialog is cached for this activity and key; later
            // toggles reuse the stored instance.
            d = dc.create();
            itemMap.put(key, d);
        }

        if (!d.isShowing()) {
            d.show();
        } else {
            d.dismiss();
        }

    }

    public interface DialogCreate {
        BaseDialog create();
    }
}
