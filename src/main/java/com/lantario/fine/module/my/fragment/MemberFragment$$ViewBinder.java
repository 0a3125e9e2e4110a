/*
 * Binds the views of a MemberFragment's layout to its fields and releases them again.
 * ButterKnife.bind(this, view) reaches bind, and ButterKnife.unbind(this) reaches unbind. bind
 * resolves each field from its resource id. unbind clears the same 26 fields. Between the two
 * calls the fragment can read the views through its fields; after unbind any of them may be null,
 * and the fragment's code relies on this.
 */
package com.lantario.fine.module.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.circleimageview.CircleImageView;

public class MemberFragment$$ViewBinder<T extends MemberFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks up the id in source, and castView converts
   * the result to the field's declared type. The quoted "field '…'" text names the field in the
   * error ButterKnife raises when a view is missing. A layout that lacks any of these ids
   * therefore makes the whole bind fail. Fields assigned before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field assignment from here works because the fields in MemberFragment are package-private
    // and this binder sits in the same package.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.iv_mine_head, "field 'ivMineHead'");
    target.ivMineHead = finder.castView(view, R.id.iv_mine_head, "field 'ivMineHead'");
    view = finder.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineName'");
    target.tvMineName = finder.castView(view, R.id.tv_mine_name, "field 'tvMineName'");
    view = finder.findRequiredView(source, R.id.tv_mine_phone, "field 'tvMinePhone'");
    target.tvMinePhone = finder.castView(view, R.id.tv_mine_phone, "field 'tvMinePhone'");
    view = finder.findRequiredView(source, R.id.mine_head_info, "field 'mineHeadInfo'");
    target.mineHeadInfo = finder.castView(view, R.id.mine_head_info, "field 'mineHeadInfo'");
    view = finder.findRequiredView(source, R.id.mine_head_view, "field 'mineHeadView'");
    target.mineHeadView = finder.castView(view, R.id.mine_head_view, "field 'mineHeadView'");
    view = finder.findRequiredView(source, R.id.layout_view, "field 'layoutView'");
    target.layoutView = finder.castView(view, R.id.layout_view, "field 'layoutView'");
    view = finder.findRequiredView(source, R.id.tv_mine_pocket, "field 'tvMinePocket'");
    target.tvMinePocket = finder.castView(view, R.id.tv_mine_pocket, "field 'tvMinePocket'");
    view = finder.findRequiredView(source, R.id.tv_mine_money, "field 'tvMineMoney'");
    target.tvMineMoney = finder.castView(view, R.id.tv_mine_money, "field 'tvMineMoney'");
    view = finder.findRequiredView(source, R.id.mine_pocket, "field 'minePocket'");
    target.minePocket = finder.castView(view, R.id.mine_pocket, "field 'minePocket'");
    view = finder.findRequiredView(source, R.id.tv_bank_card_note, "field 'tvBankCardNote'");
    target.tvBankCardNote = finder.castView(view, R.id.tv_bank_card_note, "field 'tvBankCardNote'");
    view = finder.findRequiredView(source, R.id.mine_bankcard, "field 'mineBankcard'");
    target.mineBankcard = finder.castView(view, R.id.mine_bankcard, "field 'mineBankcard'");
    view = finder.findRequiredView(source, R.id.tv_award, "field 'tvAward'");
    target.tvAward = finder.castView(view, R.id.tv_award, "field 'tvAward'");
    // divideLine is declared as a plain View, so the found view is stored directly with no cast
    // step. bookLine below is handled the same way.
    view = finder.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.divideLine = view;
    view = finder.findRequiredView(source, R.id.card_coupons_Num, "field 'cardCouponsNum'");
    target.cardCouponsNum = finder.castView(view, R.id.card_coupons_Num, "field 'cardCouponsNum'");
    view = finder.findRequiredView(source, R.id.card_coupons, "field 'cardCoupons'");
    target.cardCoupons = finder.castView(view, R.id.card_coupons, "field 'cardCoupons'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.tv_mine_organizationName, "field 'tvMineOrganizationName'");
    target.tvMineOrganizationName = finder.castView(view, R.id.tv_mine_organizationName, "field 'tvMineOrganizationName'");
    view = finder.findRequiredView(source, R.id.mine_organization, "field 'mineOrganization'");
    target.mineOrganization = finder.castView(view, R.id.mine_organization, "field 'mineOrganization'");
    view = finder.findRequiredView(source, R.id.book_view, "field 'bookView'");
    target.bookView = finder.castView(view, R.id.book_view, "field 'bookView'");
    view = finder.findRequiredView(source, R.id.book_line, "field 'bookLine'");
    target.bookLine = view;
    view = finder.findRequiredView(source, R.id.go_name_apply_view, "field 'goNameApplyView'");
    target.goNameApplyView = finder.castView(view, R.id.go_name_apply_view, "field 'goNameApplyView'");
    view = finder.findRequiredView(source, R.id.apply_note_tv, "field 'applyNoteTv'");
    target.applyNoteTv = finder.castView(view, R.id.apply_note_tv, "field 'applyNoteTv'");
    view = finder.findRequiredView(source, R.id.go_body_apply_view, "field 'goBodyApplyView'");
    target.goBodyApplyView = finder.castView(view, R.id.go_body_apply_view, "field 'goBodyApplyView'");
    view = finder.findRequiredView(source, R.id.auth_body_success_tag_iv, "field 'authBodySuccessTagIv'");
    target.authBodySuccessTagIv = finder.castView(view, R.id.auth_body_success_tag_iv, "field 'authBodySuccessTagIv'");
    view = finder.findRequiredView(source, R.id.body_apply_note_tv, "field 'bodyApplyNoteTv'");
    target.bodyApplyNoteTv = finder.castView(view, R.id.body_apply_note_tv, "field 'bodyApplyNoteTv'");
  }

  /**
   * Every field bound above is reset to null, so the fragment stops holding views that belong to a
   * destroyed hierarchy. MemberFragment's network callback tests tvMinePhone for null to detect
   * this state. If a field is added to bind, it also needs a line here, or it will keep its old
   * view after unbind.
   */
  @Override public void unbind(T target) {
    target.textHeadTitle = null;
    target.ivMineHead = null;
    target.tvMineName = null;
    target.tvMinePhone = null;
    target.mineHeadInfo = null;
    target.mineHeadView = null;
    target.layoutView = null;
    target.tvMinePocket = null;
    target.tvMineMoney = null;
    target.minePocket = null;
    target.tvBankCardNote = null;
    target.mineBankcard = null;
    target.tvAward = null;
    target.divideLine = null;
    target.cardCouponsNum = null;
    target.cardCoupons = null;
    target.tvSetting = null;
    target.tvMineOrganizationName = null;
    target.mineOrganization = null;
    target.bookView = null;
    target.bookLine = null;
    target.goNameApplyView = null;
    target.applyNoteTv = null;
    target.goBodyApplyView = null;
    target.authBodySuccessTagIv = null;
    target.bodyApplyNoteTv = null;
  }
}
