/*
 * Fills the nine @Bind view fields of UnRentActivity from its inflated layout and clears them
 * again. ButterKnife.bind in the activity reaches bind, which resolves each id through the Finder,
 * and unbind later sets the same fields back to null.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class UnRentActivity$$ViewBinder<T extends UnRentActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each field takes two steps. findRequiredView looks the id up in source and fails, quoting
	 * the field description, if the layout lacks that id. castView then converts the View to the
	 * field's declared type, so a widget of the wrong type in the layout also fails here rather
	 * than later.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
		target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
		view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
		target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
		view = finder.findRequiredView(source, R.id.adress, "field 'adress'");
		target.adress = finder.castView(view, R.id.adress, "field 'adress'");
		view = finder.findRequiredView(source, R.id.rent_name, "field 'rentName'");
		target.rentName = finder.castView(view, R.id.rent_name, "field 'rentName'");
		view = finder.findRequiredView(source, R.id.listView_backrent, "field 'listViewBackrent'");
		target.listViewBackrent = finder.castView(view, R.id.listView_backrent, "field 'listViewBackrent'");
		view = finder.findRequiredView(source, R.id.allMoneyBack, "field 'allMoneyBack'");
		target.allMoneyBack = finder.castView(view, R.id.allMoneyBack, "field 'allMoneyBack'");
		view = finder.findRequiredView(source, R.id.sure_back, "field 'sureBack'");
		target.sureBack = finder.castView(view, R.id.sure_back, "field 'sureBack'");
		view = finder.findRequiredView(source, R.id.downlinePay, "field 'downlinePay'");
		target.downlinePay = finder.castView(view, R.id.downlinePay, "field 'downlinePay'");
		view = finder.findRequiredView(source, R.id.sumType, "field 'sumTypeTv'");
		target.sumTypeTv = finder.castView(view, R.id.sumType, "field 'sumTypeTv'");
	}

	/**
	 * Clears exactly the fields bind assigned, so the activity stops holding references to its
	 * views. Any field added to bind needs a matching line here.
	 */
	@Override public void unbind(T target) {
		target.btnBack = null;
		target.textHeadTitle = null;
		target.adress = null;
		target.rentName = null;
		target.listViewBackrent = null;
		target.allMoneyBack = null;
		target.sureBack = null;
		target.downlinePay = null;
		target.sumTypeTv = null;
	}
}
