/*
 * Contract for views that can show and later dismiss a loading dialog.
 */
package com.lantario.fine.interf;

public interface BaseView {

    void showLoadingDialog();

    void dismissLoadingDialog();
}
