/*
 * Turns a view and an integer layout id into the matching ViewDataBinding subclass, and answers
 * the reverse lookups that the androidx data binding runtime asks a DataBinderMapper for. Each
 * request first maps the R.layout id to a dense index from 1 to 114 through a static
 * SparseIntArray. It then switches on that index and builds the binding only when the view's tag
 * equals that layout's "layout/<name>_0" string; a missing or different tag throws. A second,
 * lazily built HashMap maps those same tag strings back to R.layout ids, so both sets of strings
 * must stay identical. Ids or tags not in the tables give null or 0 rather than an exception.
 */
package com.project.snowballs.snowballs;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.project.snowballs.snowballs.databinding.ActivityPicPreBindingImpl;
import com.project.snowballs.snowballs.databinding.ActivityPicSelectBindingImpl;
import com.project.snowballs.snowballs.databinding.HeadChallengeBindingImpl;
import com.project.snowballs.snowballs.databinding.HeadVideoDetailBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemActHeadBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemActionNoticeBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemAdBigPicBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemAddressListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemAllClubListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemBossFinancialListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCashVolumeListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCheckBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemClubMemberAppalyBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemClubMemberBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemClubMsgBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCoachAppointmentPriceNormalBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCoachCommentsListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCoachCommentsReplyListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCoachLabelBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCoachListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCoachPeopleBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCoachStatisticsAllBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCoachSysNoticeBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCoachWalletInfoBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCommentSunBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCutHistoryBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCutListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCutMyBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemCutPeopleBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemDefaultOrderBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemDynamicAdVideoBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemDynamicMsgBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemFrequentContactsListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemGroupItemBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemHead2BindingImpl;
import com.project.snowballs.snowballs.databinding.ItemIntegarrulesItemBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListCoachMatchBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListCommentBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListDynamicFollowBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListDynamicNearBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListEquipBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListEquipDroplistBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListEquipMylistBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListEquipSingleBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListEquipSunBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListExpressAdBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListGroupNearBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListHomeTopBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListLotteryHistoryBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListMatchBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListOrderBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListOrderCoachAppointment2BindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListOrderCoachAppointmentBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListOrderGroupBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListOrderMatchBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListPeople2BindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListPeopleBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListPeopleNearBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListPeopleSelectBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListPhotoBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListSafeBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListSafeTextBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListSnowBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListSnowCommentBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListSocialSelectBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListStyleVideoBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemListSystemNoticeBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemMatrixStyleVideoBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemMoneyBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemMymedalListItemBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemMymembersListItemBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemNearClubListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemOrderCutBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemPeopleBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemPermissionExplainBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemPhotoBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemPhotoSeatchHistoryLabelBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemPhotoSimilarLabelBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemPraisePeopleListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemPrePhotoBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemRecommendedVideoListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemScheduleWaitBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSearchTagBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSecondCommentsListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSignDataBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSignFixRecordBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSignSnowBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSizeCutBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSizePopBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSnowDetailCoachListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSnowSelectLeftBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSnowSelectRightBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSosBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSosCenterBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSospeoplesavehBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSospeoplesavevBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemSpellGroupMsgBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemTeamAvatarBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemTicketOrderBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemTicketTimeBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemTrainDetailBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemTrainHistoryBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemTrajectoryChallengeListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemTrajectoryChallengeTopBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemTrajectoryRecordListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemVideoCommentsListBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemVoiceChoiceBindingImpl;
import com.project.snowballs.snowballs.databinding.ItemZongheBindingImpl;
import com.project.snowballs.snowballs.databinding.LayoutListDyanmicStaggeredBindingImpl;
import com.project.snowballs.snowballs.databinding.ListitemAdLargeVideoBindingImpl;
import com.project.snowballs.snowballs.databinding.PublishFragmentBindingImpl;
import com.project.snowballs.snowballs.databinding.ViewItemPhotoMemoryBindingImpl;
import com.project.snowballs.snowballs.databinding.ViewPhotoAlbumCellBindingImpl;
import com.project.snowballs.snowballs.databinding.ViewPhotoAlbumDetailCellBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Declares no instance fields and keeps all its data in static tables that nothing here writes to
 * after their static initializers, so every instance behaves the same. Adding a layout means
 * touching four places that must agree: a new constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a
 * case in the single-view getDataBinder, and a tag entry in InnerLayoutIdLookup. Leaving out any
 * one of them gives a null binding, a null-tag-only check or a 0 from getLayoutId instead of an
 * error at build time.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ constants are private switch keys, not R.layout ids. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "layout not
   * handled here". Giving any constant the value 0 would make its layout unreachable, since its
   * lookup would look exactly like a miss.
   */
  private static final int LAYOUT_ACTIVITYPICPRE = 1;

  /**
   * Because these values are used as case labels, Java rejects two of them with the same value at
   * compile time, so distinctness is enforced by the build. Staying above zero is not enforced by
   * anything and must be kept by hand.
   */
  private static final int LAYOUT_ACTIVITYPICSELECT = 2;

  private static final int LAYOUT_HEADCHALLENGE = 3;

  private static final int LAYOUT_HEADVIDEODETAIL = 4;

  /**
   * The numbering follows the ASCII order of the layout names: item_act_head gets 5 and
   * item_action_notice gets 6 because '_' (0x5F) sorts before 'i' (0x69). Nothing reads that
   * order; only distinctness and the lower bound of 1 matter to the lookup.
   */
  private static final int LAYOUT_ITEMACTHEAD = 5;

  private static final int LAYOUT_ITEMACTIONNOTICE = 6;

  private static final int LAYOUT_ITEMADBIGPIC = 7;

  private static final int LAYOUT_ITEMADDRESSLIST = 8;

  private static final int LAYOUT_ITEMALLCLUBLIST = 9;

  private static final int LAYOUT_ITEMBOSSFINANCIALLIST = 10;

  private static final int LAYOUT_ITEMCASHVOLUMELIST = 11;

  private static final int LAYOUT_ITEMCHECK = 12;

  /**
   * Inserting a layout in name order, for example between item_club_member (13) and
   * item_club_member_appaly (14), shifts every later value by one. That shift is harmless as long
   * as the put and the case refer to the constant by name and never by a literal number.
   */
  private static final int LAYOUT_ITEMCLUBMEMBER = 13;

  private static final int LAYOUT_ITEMCLUBMEMBERAPPALY = 14;

  private static final int LAYOUT_ITEMCLUBMSG = 15;

  private static final int LAYOUT_ITEMCOACHAPPOINTMENTPRICENORMAL = 16;

  private static final int LAYOUT_ITEMCOACHCOMMENTSLIST = 17;

  private static final int LAYOUT_ITEMCOACHCOMMENTSREPLYLIST = 18;

  private static final int LAYOUT_ITEMCOACHLABEL = 19;

  private static final int LAYOUT_ITEMCOACHLIST = 20;

  private static final int LAYOUT_ITEMCOACHPEOPLE = 21;

  private static final int LAYOUT_ITEMCOACHSTATISTICSALL = 22;

  private static final int LAYOUT_ITEMCOACHSYSNOTICE = 23;

  private static final int LAYOUT_ITEMCOACHWALLETINFO = 24;

  private static final int LAYOUT_ITEMCOMMENTSUN = 25;

  private static final int LAYOUT_ITEMCUTHISTORY = 26;

  private static final int LAYOUT_ITEMCUTLIST = 27;

  private static final int LAYOUT_ITEMCUTMY = 28;

  private static final int LAYOUT_ITEMCUTPEOPLE = 29;

  private static final int LAYOUT_ITEMDEFAULTORDER = 30;

  private static final int LAYOUT_ITEMDYNAMICADVIDEO = 31;

  private static final int LAYOUT_ITEMDYNAMICMSG = 32;

  private static final int LAYOUT_ITEMFREQUENTCONTACTSLIST = 33;

  private static final int LAYOUT_ITEMGROUPITEM = 34;

  /**
   * Each constant name is LAYOUT_ plus the layout name upper-cased with its underscores dropped,
   * so item_head2 becomes LAYOUT_ITEMHEAD2 with the digit kept in place.
   */
  private static final int LAYOUT_ITEMHEAD2 = 35;

  private static final int LAYOUT_ITEMINTEGARRULESITEM = 36;

  private static final int LAYOUT_ITEMLISTCOACHMATCH = 37;

  private static final int LAYOUT_ITEMLISTCOMMENT = 38;

  private static final int LAYOUT_ITEMLISTDYNAMICFOLLOW = 39;

  private static final int LAYOUT_ITEMLISTDYNAMICNEAR = 40;

  private static final int LAYOUT_ITEMLISTEQUIP = 41;

  private static final int LAYOUT_ITEMLISTEQUIPDROPLIST = 42;

  private static final int LAYOUT_ITEMLISTEQUIPMYLIST = 43;

  private static final int LAYOUT_ITEMLISTEQUIPSINGLE = 44;

  private static final int LAYOUT_ITEMLISTEQUIPSUN = 45;

  private static final int LAYOUT_ITEMLISTEXPRESSAD = 46;

  private static final int LAYOUT_ITEMLISTGROUPNEAR = 47;

  private static final int LAYOUT_ITEMLISTHOMETOP = 48;

  private static final int LAYOUT_ITEMLISTLOTTERYHISTORY = 49;

  private static final int LAYOUT_ITEMLISTMATCH = 50;

  private static final int LAYOUT_ITEMLISTORDER = 51;

  /**
   * item_list_order_coach_appointment is 52 and item_list_order_coach_appointment2 is 53. A typo
   * that swaps the two names in the put still compiles, but the tag test in the case then rejects
   * the view, because each case compares against its own layout's tag string.
   */
  private static final int LAYOUT_ITEMLISTORDERCOACHAPPOINTMENT = 52;

  private static final int LAYOUT_ITEMLISTORDERCOACHAPPOINTMENT2 = 53;

  private static final int LAYOUT_ITEMLISTORDERGROUP = 54;

  private static final int LAYOUT_ITEMLISTORDERMATCH = 55;

  private static final int LAYOUT_ITEMLISTPEOPLE = 56;

  /**
   * item_list_people2 (57) sits between item_list_people (56) and item_list_people_near (58)
   * because the digit '2' sorts before '_'. All three are separate layouts, each with its own
   * binding class and tag.
   */
  private static final int LAYOUT_ITEMLISTPEOPLE2 = 57;

  private static final int LAYOUT_ITEMLISTPEOPLENEAR = 58;

  private static final int LAYOUT_ITEMLISTPEOPLESELECT = 59;

  private static final int LAYOUT_ITEMLISTPHOTO = 60;

  private static final int LAYOUT_ITEMLISTSAFE = 61;

  private static final int LAYOUT_ITEMLISTSAFETEXT = 62;

  private static final int LAYOUT_ITEMLISTSNOW = 63;

  private static final int LAYOUT_ITEMLISTSNOWCOMMENT = 64;

  private static final int LAYOUT_ITEMLISTSOCIALSELECT = 65;

  private static final int LAYOUT_ITEMLISTSTYLEVIDEO = 66;

  private static final int LAYOUT_ITEMLISTSYSTEMNOTICE = 67;

  private static final int LAYOUT_ITEMMATRIXSTYLEVIDEO = 68;

  private static final int LAYOUT_ITEMMONEY = 69;

  private static final int LAYOUT_ITEMMYMEDALLISTITEM = 70;

  private static final int LAYOUT_ITEMMYMEMBERSLISTITEM = 71;

  private static final int LAYOUT_ITEMNEARCLUBLIST = 72;

  private static final int LAYOUT_ITEMORDERCUT = 73;

  private static final int LAYOUT_ITEMPEOPLE = 74;

  private static final int LAYOUT_ITEMPERMISSIONEXPLAIN = 75;

  private static final int LAYOUT_ITEMPHOTO = 76;

  private static final int LAYOUT_ITEMPHOTOSEATCHHISTORYLABEL = 77;

  private static final int LAYOUT_ITEMPHOTOSIMILARLABEL = 78;

  private static final int LAYOUT_ITEMPRAISEPEOPLELIST = 79;

  private static final int LAYOUT_ITEMPREPHOTO = 80;

  private static final int LAYOUT_ITEMRECOMMENDEDVIDEOLIST = 81;

  private static final int LAYOUT_ITEMSCHEDULEWAIT = 82;

  private static final int LAYOUT_ITEMSEARCHTAG = 83;

  private static final int LAYOUT_ITEMSECONDCOMMENTSLIST = 84;

  private static final int LAYOUT_ITEMSIGNDATA = 85;

  private static final int LAYOUT_ITEMSIGNFIXRECORD = 86;

  private static final int LAYOUT_ITEMSIGNSNOW = 87;

  private static final int LAYOUT_ITEMSIZECUT = 88;

  private static final int LAYOUT_ITEMSIZEPOP = 89;

  private static final int LAYOUT_ITEMSNOWDETAILCOACHLIST = 90;

  private static final int LAYOUT_ITEMSNOWSELECTLEFT = 91;

  private static final int LAYOUT_ITEMSNOWSELECTRIGHT = 92;

  private static final int LAYOUT_ITEMSOS = 93;

  private static final int LAYOUT_ITEMSOSCENTER = 94;

  /**
   * item_sospeoplesaveh (95) and item_sospeoplesavev (96) differ only in their last letter, so
   * their tag strings differ only there too. The whole-string equals test in getDataBinder still
   * tells them apart.
   */
  private static final int LAYOUT_ITEMSOSPEOPLESAVEH = 95;

  private static final int LAYOUT_ITEMSOSPEOPLESAVEV = 96;

  private static final int LAYOUT_ITEMSPELLGROUPMSG = 97;

  private static final int LAYOUT_ITEMTEAMAVATAR = 98;

  private static final int LAYOUT_ITEMTICKETORDER = 99;

  private static final int LAYOUT_ITEMTICKETTIME = 100;

  private static final int LAYOUT_ITEMTRAINDETAIL = 101;

  private static final int LAYOUT_ITEMTRAINHISTORY = 102;

  private static final int LAYOUT_ITEMTRAJECTORYCHALLENGELIST = 103;

  private static final int LAYOUT_ITEMTRAJECTORYCHALLENGETOP = 104;

  private static final int LAYOUT_ITEMTRAJECTORYRECORDLIST = 105;

  private static final int LAYOUT_ITEMVIDEOCOMMENTSLIST = 106;

  private static final int LAYOUT_ITEMVOICECHOICE = 107;

  private static final int LAYOUT_ITEMZONGHE = 108;

  /**
   * Because underscores are dropped, two layout names that differ only in where their underscores
   * fall would produce the same constant name and fail to compile. No two of the 114 names here
   * collide that way.
   */
  private static final int LAYOUT_LAYOUTLISTDYANMICSTAGGERED = 109;

  private static final int LAYOUT_LISTITEMADLARGEVIDEO = 110;

  private static final int LAYOUT_PUBLISHFRAGMENT = 111;

  private static final int LAYOUT_VIEWITEMPHOTOMEMORY = 112;

  private static final int LAYOUT_VIEWPHOTOALBUMCELL = 113;

  /**
   * 114 is both the highest index and the number of entries, since the values run from 1 to 114
   * with no gaps. The SparseIntArray below and the HashMap in InnerLayoutIdLookup are both given
   * this same number as their size hint.
   */
  private static final int LAYOUT_VIEWPHOTOALBUMDETAILCELL = 114;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ indices. SparseIntArray keeps its keys sorted
   * and finds them by binary search, so each getDataBinder call searches 114 ints without boxing.
   * The constructor argument is an initial capacity, so the 114 puts below fit without the backing
   * arrays growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(114);

  static {
    // Runs once, when the class is initialized, which happens before the first instance exists, so
    // the table is full before any getDataBinder call. SparseIntArray.put replaces the value of an
    // existing key, so listing one R.layout id twice would keep only the later index and leave the
    // earlier case unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pic_pre, LAYOUT_ACTIVITYPICPRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pic_select, LAYOUT_ACTIVITYPICSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.head_challenge, LAYOUT_HEADCHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.head_video_detail, LAYOUT_HEADVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_act_head, LAYOUT_ITEMACTHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_notice, LAYOUT_ITEMACTIONNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_big_pic, LAYOUT_ITEMADBIGPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address_list, LAYOUT_ITEMADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_club_list, LAYOUT_ITEMALLCLUBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_boss_financial_list, LAYOUT_ITEMBOSSFINANCIALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cash_volume_list, LAYOUT_ITEMCASHVOLUMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_check, LAYOUT_ITEMCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_club_member, LAYOUT_ITEMCLUBMEMBER);
    // Direction of the mapping, traced: a lookup of R.layout.item_club_member_appaly yields 14.
    // The switch turns that into ItemClubMemberAppalyBindingImpl once the view's tag is
    // "layout/item_club_member_appaly_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_club_member_appaly, LAYOUT_ITEMCLUBMEMBERAPPALY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_club_msg, LAYOUT_ITEMCLUBMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_appointment_price_normal, LAYOUT_ITEMCOACHAPPOINTMENTPRICENORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_comments_list, LAYOUT_ITEMCOACHCOMMENTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_comments_reply_list, LAYOUT_ITEMCOACHCOMMENTSREPLYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_label, LAYOUT_ITEMCOACHLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_list, LAYOUT_ITEMCOACHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_people, LAYOUT_ITEMCOACHPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_statistics_all, LAYOUT_ITEMCOACHSTATISTICSALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_sys_notice, LAYOUT_ITEMCOACHSYSNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coach_wallet_info, LAYOUT_ITEMCOACHWALLETINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_sun, LAYOUT_ITEMCOMMENTSUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cut_history, LAYOUT_ITEMCUTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cut_list, LAYOUT_ITEMCUTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cut_my, LAYOUT_ITEMCUTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cut_people, LAYOUT_ITEMCUTPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default_order, LAYOUT_ITEMDEFAULTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dynamic_ad_video, LAYOUT_ITEMDYNAMICADVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dynamic_msg, LAYOUT_ITEMDYNAMICMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_frequent_contacts_list, LAYOUT_ITEMFREQUENTCONTACTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_item, LAYOUT_ITEMGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_head2, LAYOUT_ITEMHEAD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_integarrules_item, LAYOUT_ITEMINTEGARRULESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_coach_match, LAYOUT_ITEMLISTCOACHMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_comment, LAYOUT_ITEMLISTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_dynamic_follow, LAYOUT_ITEMLISTDYNAMICFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_dynamic_near, LAYOUT_ITEMLISTDYNAMICNEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_equip, LAYOUT_ITEMLISTEQUIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_equip_droplist, LAYOUT_ITEMLISTEQUIPDROPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_equip_mylist, LAYOUT_ITEMLISTEQUIPMYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_equip_single, LAYOUT_ITEMLISTEQUIPSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_equip_sun, LAYOUT_ITEMLISTEQUIPSUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_express_ad, LAYOUT_ITEMLISTEXPRESSAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_group_near, LAYOUT_ITEMLISTGROUPNEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_home_top, LAYOUT_ITEMLISTHOMETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_lottery_history, LAYOUT_ITEMLISTLOTTERYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_match, LAYOUT_ITEMLISTMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_order, LAYOUT_ITEMLISTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_order_coach_appointment, LAYOUT_ITEMLISTORDERCOACHAPPOINTMENT);
    // Both near-identical names are needed here. Dropping the appointment2 entry would not fail at
    // build time; getDataBinder would just return null for
    // R.layout.item_list_order_coach_appointment2, because its id would no longer resolve to 53.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_order_coach_appointment2, LAYOUT_ITEMLISTORDERCOACHAPPOINTMENT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_order_group, LAYOUT_ITEMLISTORDERGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_order_match, LAYOUT_ITEMLISTORDERMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_people, LAYOUT_ITEMLISTPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_people2, LAYOUT_ITEMLISTPEOPLE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_people_near, LAYOUT_ITEMLISTPEOPLENEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_people_select, LAYOUT_ITEMLISTPEOPLESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_photo, LAYOUT_ITEMLISTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_safe, LAYOUT_ITEMLISTSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_safe_text, LAYOUT_ITEMLISTSAFETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_snow, LAYOUT_ITEMLISTSNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_snow_comment, LAYOUT_ITEMLISTSNOWCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_social_select, LAYOUT_ITEMLISTSOCIALSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_style_video, LAYOUT_ITEMLISTSTYLEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_system_notice, LAYOUT_ITEMLISTSYSTEMNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_matrix_style_video, LAYOUT_ITEMMATRIXSTYLEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_money, LAYOUT_ITEMMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mymedal_list_item, LAYOUT_ITEMMYMEDALLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mymembers_list_item, LAYOUT_ITEMMYMEMBERSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_near_club_list, LAYOUT_ITEMNEARCLUBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_cut, LAYOUT_ITEMORDERCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_people, LAYOUT_ITEMPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_permission_explain, LAYOUT_ITEMPERMISSIONEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo, LAYOUT_ITEMPHOTO);
    // Layout names are used exactly as spelled, item_photo_seatch_history_label included. The
    // R.layout field, the tag literal in the case, the message text and the map key all carry the
    // same spelling, so renaming the layout means changing all of them together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_seatch_history_label, LAYOUT_ITEMPHOTOSEATCHHISTORYLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_similar_label, LAYOUT_ITEMPHOTOSIMILARLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_praise_people_list, LAYOUT_ITEMPRAISEPEOPLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pre_photo, LAYOUT_ITEMPREPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommended_video_list, LAYOUT_ITEMRECOMMENDEDVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_wait, LAYOUT_ITEMSCHEDULEWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_tag, LAYOUT_ITEMSEARCHTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_second_comments_list, LAYOUT_ITEMSECONDCOMMENTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sign_data, LAYOUT_ITEMSIGNDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sign_fix_record, LAYOUT_ITEMSIGNFIXRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sign_snow, LAYOUT_ITEMSIGNSNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_size_cut, LAYOUT_ITEMSIZECUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_size_pop, LAYOUT_ITEMSIZEPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_snow_detail_coach_list, LAYOUT_ITEMSNOWDETAILCOACHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_snow_select_left, LAYOUT_ITEMSNOWSELECTLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_snow_select_right, LAYOUT_ITEMSNOWSELECTRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sos, LAYOUT_ITEMSOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sos_center, LAYOUT_ITEMSOSCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sospeoplesaveh, LAYOUT_ITEMSOSPEOPLESAVEH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sospeoplesavev, LAYOUT_ITEMSOSPEOPLESAVEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spell_group_msg, LAYOUT_ITEMSPELLGROUPMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_team_avatar, LAYOUT_ITEMTEAMAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ticket_order, LAYOUT_ITEMTICKETORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ticket_time, LAYOUT_ITEMTICKETTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_train_detail, LAYOUT_ITEMTRAINDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_train_history, LAYOUT_ITEMTRAINHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trajectory_challenge_list, LAYOUT_ITEMTRAJECTORYCHALLENGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trajectory_challenge_top, LAYOUT_ITEMTRAJECTORYCHALLENGETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trajectory_record_list, LAYOUT_ITEMTRAJECTORYRECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_comments_list, LAYOUT_ITEMVIDEOCOMMENTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_choice, LAYOUT_ITEMVOICECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zonghe, LAYOUT_ITEMZONGHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_dyanmic_staggered, LAYOUT_LAYOUTLISTDYANMICSTAGGERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_ad_large_video, LAYOUT_LISTITEMADLARGEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.publish_fragment, LAYOUT_PUBLISHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_photo_memory, LAYOUT_VIEWITEMPHOTOMEMORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_photo_album_cell, LAYOUT_VIEWPHOTOALBUMCELL);
    // A put whose index has no matching case passes the null-tag check, matches no case and
    // reaches the final return null. A forgotten case therefore shows up as a null binding, not as
    // an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_photo_album_detail_cell, LAYOUT_VIEWPHOTOALBUMDETAILCELL);
  }

  /**
   * Builds the binding for a single root view. It looks up the index for layoutId, requires a
   * non-null tag, and then lets that index's case compare the tag and construct the binding class
   * from the given component and view. It returns null only when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP; for any of the 114 known ids it either returns a new binding or
   * throws. For example, R.layout.item_check maps to 12, the tag "layout/item_check_0" matches,
   * and an ItemCheckBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any int that is not a key in the table, including 0 or a negative value, comes back as 0
    // through SparseIntArray.get's default. That is why the test below is "> 0" and why no LAYOUT_
    // constant may be 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an unknown layout the view is never touched, so a null view with an unknown layoutId
    // returns null. A null view with a known layoutId fails with a NullPointerException at getTag.
    if(localizedLayoutId > 0) {
      // The tag is read once and used by whichever case runs, both in its equality test and in its
      // exception message.
      final Object tag = view.getTag();
      // A view with no tag cannot pass any case's equality test, so this throws a plain
      // RuntimeException before the switch. A tag that is present but different is reported later
      // by the case as an IllegalArgumentException, so only that second failure is of the narrower
      // type.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case block ends in a return or a throw, so no case falls through into the next, and
      // the braces give each block its own scope. An index with no case leaves the switch and
      // reaches the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPICPRE: {
          // The literal is the receiver of equals, so a tag that is not a String, such as an
          // Integer, just compares unequal and leads to the exception rather than a
          // ClassCastException.
          if ("layout/activity_pic_pre_0".equals(tag)) {
            return new ActivityPicPreBindingImpl(component, view);
          }
          // The message embeds the received tag through string concatenation, which uses the tag's
          // toString. For example, a view tagged "layout/head_challenge_0" passed with
          // R.layout.activity_pic_pre gives "The tag for activity_pic_pre is invalid. Received:
          // layout/head_challenge_0".
          throw new IllegalArgumentException("The tag for activity_pic_pre is invalid. Received: " + tag);
        }
        // The layout id and the tag must name the same layout. R.layout.activity_pic_select
        // resolves to 2, and only "layout/activity_pic_select_0" passes here; a view inflated from
        // activity_pic_pre but handed this id throws, even though both names start with
        // activity_pic_.
        case  LAYOUT_ACTIVITYPICSELECT: {
          if ("layout/activity_pic_select_0".equals(tag)) {
            return new ActivityPicSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pic_select is invalid. Received: " + tag);
        }
        // A new binding object is built on every call, and nothing here caches one. Two calls with
        // the same view and id therefore return two distinct objects.
        case  LAYOUT_HEADCHALLENGE: {
          if ("layout/head_challenge_0".equals(tag)) {
            return new HeadChallengeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for head_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADVIDEODETAIL: {
          if ("layout/head_video_detail_0".equals(tag)) {
            return new HeadVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for head_video_detail is invalid. Received: " + tag);
        }
        // The component argument is passed to the binding constructor exactly as received. This
        // mapper neither inspects it nor substitutes a default.
        case  LAYOUT_ITEMACTHEAD: {
          if ("layout/item_act_head_0".equals(tag)) {
            return new ItemActHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_act_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONNOTICE: {
          if ("layout/item_action_notice_0".equals(tag)) {
            return new ItemActionNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_action_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADBIGPIC: {
          if ("layout/item_ad_big_pic_0".equals(tag)) {
            return new ItemAdBigPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ad_big_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDRESSLIST: {
          if ("layout/item_address_list_0".equals(tag)) {
            return new ItemAddressListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALLCLUBLIST: {
          if ("layout/item_all_club_list_0".equals(tag)) {
            return new ItemAllClubListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_club_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOSSFINANCIALLIST: {
          if ("layout/item_boss_financial_list_0".equals(tag)) {
            return new ItemBossFinancialListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_boss_financial_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCASHVOLUMELIST: {
          if ("layout/item_cash_volume_list_0".equals(tag)) {
            return new ItemCashVolumeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cash_volume_list is invalid. Received: " + tag);
        }
        // Trace with a wrong variant: getDataBinder(c, v, R.layout.item_check) gives index 12. If
        // v's tag is "layout/item_check_1", the equals test fails and the IllegalArgumentException
        // names item_check and quotes the received tag.
        case  LAYOUT_ITEMCHECK: {
          if ("layout/item_check_0".equals(tag)) {
            return new ItemCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLUBMEMBER: {
          if ("layout/item_club_member_0".equals(tag)) {
            return new ItemClubMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_club_member is invalid. Received: " + tag);
        }
        // Only the whole string counts. A tag of "layout/item_club_member_0" passed with the
        // appaly layout id fails here, even though it shares the "layout/item_club_member_" prefix
        // with the expected tag, because equals compares complete strings.
        case  LAYOUT_ITEMCLUBMEMBERAPPALY: {
          if ("layout/item_club_member_appaly_0".equals(tag)) {
            return new ItemClubMemberAppalyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_club_member_appaly is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLUBMSG: {
          if ("layout/item_club_msg_0".equals(tag)) {
            return new ItemClubMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_club_msg is invalid. Received: " + tag);
        }
        // The message uses the bare layout name, item_coach_appointment_price_normal, while the
        // test uses the full tag with the "layout/" prefix and the "_0" suffix. Only the Received
        // part of a logged message shows the tag string itself.
        case  LAYOUT_ITEMCOACHAPPOINTMENTPRICENORMAL: {
          if ("layout/item_coach_appointment_price_normal_0".equals(tag)) {
            return new ItemCoachAppointmentPriceNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coach_appointment_price_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOACHCOMMENTSLIST: {
          if ("layout/item_coach_comments_list_0".equals(tag)) {
            return new ItemCoachCommentsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coach_comments_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOACHCOMMENTSREPLYLIST: {
          if ("layout/item_coach_comments_reply_list_0".equals(tag)) {
            return new ItemCoachCommentsReplyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coach_comments_reply_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOACHLABEL: {
          if ("layout/item_coach_label_0".equals(tag)) {
            return new ItemCoachLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coach_label is invalid. Received: " + tag);
        }
        // The cases appear in the same order as the constant values, but the switch dispatches on
        // the value alone, so reordering the case blocks changes nothing.
        case  LAYOUT_ITEMCOACHLIST: {
          if ("layout/item_coach_list_0".equals(tag)) {
            return new ItemCoachListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coach_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOACHPEOPLE: {
          if ("layout/item_coach_people_0".equals(tag)) {
            return new ItemCoachPeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coach_people is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOACHSTATISTICSALL: {
          if ("layout/item_coach_statistics_all_0".equals(tag)) {
            return new ItemCoachStatisticsAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coach_statistics_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOACHSYSNOTICE: {
          if ("layout/item_coach_sys_notice_0".equals(tag)) {
            return new ItemCoachSysNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coach_sys_notice is invalid. Received: " + tag);
        }
        // Nothing in this method catches an exception. The tag failures thrown here, and anything
        // thrown by a binding constructor, reach the caller unchanged.
        case  LAYOUT_ITEMCOACHWALLETINFO: {
          if ("layout/item_coach_wallet_info_0".equals(tag)) {
            return new ItemCoachWalletInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coach_wallet_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENTSUN: {
          if ("layout/item_comment_sun_0".equals(tag)) {
            return new ItemCommentSunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_sun is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUTHISTORY: {
          if ("layout/item_cut_history_0".equals(tag)) {
            return new ItemCutHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cut_history is invalid. Received: " + tag);
        }
        // The four item_cut_ layouts, 26 to 29, are handled by separate cases with separate tags;
        // names are never matched by prefix. A view tagged "layout/item_cut_list_0" passed with
        // the item_cut_history id throws in this case.
        case  LAYOUT_ITEMCUTLIST: {
          if ("layout/item_cut_list_0".equals(tag)) {
            return new ItemCutListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cut_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUTMY: {
          if ("layout/item_cut_my_0".equals(tag)) {
            return new ItemCutMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cut_my is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUTPEOPLE: {
          if ("layout/item_cut_people_0".equals(tag)) {
            return new ItemCutPeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cut_people is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEFAULTORDER: {
          if ("layout/item_default_order_0".equals(tag)) {
            return new ItemDefaultOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_default_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICADVIDEO: {
          if ("layout/item_dynamic_ad_video_0".equals(tag)) {
            return new ItemDynamicAdVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_ad_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICMSG: {
          if ("layout/item_dynamic_msg_0".equals(tag)) {
            return new ItemDynamicMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFREQUENTCONTACTSLIST: {
          if ("layout/item_frequent_contacts_list_0".equals(tag)) {
            return new ItemFrequentContactsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_frequent_contacts_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPITEM: {
          if ("layout/item_group_item_0".equals(tag)) {
            return new ItemGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_item is invalid. Received: " + tag);
        }
        // The expected tag is always "layout/" plus the layout name plus "_0", even when the name
        // ends in a digit. item_head2 therefore expects "layout/item_head2_0".
        case  LAYOUT_ITEMHEAD2: {
          if ("layout/item_head2_0".equals(tag)) {
            return new ItemHead2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_head2 is invalid. Received: " + tag);
        }
        // "layout/item_integarrules_item_0" is also the key under which InnerLayoutIdLookup stores
        // R.layout.item_integarrules_item. getLayoutId of this tag therefore returns the very id
        // that selects this case.
        case  LAYOUT_ITEMINTEGARRULESITEM: {
          if ("layout/item_integarrules_item_0".equals(tag)) {
            return new ItemIntegarrulesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_integarrules_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTCOACHMATCH: {
          if ("layout/item_list_coach_match_0".equals(tag)) {
            return new ItemListCoachMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_coach_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTCOMMENT: {
          if ("layout/item_list_comment_0".equals(tag)) {
            return new ItemListCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTDYNAMICFOLLOW: {
          if ("layout/item_list_dynamic_follow_0".equals(tag)) {
            return new ItemListDynamicFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_dynamic_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTDYNAMICNEAR: {
          if ("layout/item_list_dynamic_near_0".equals(tag)) {
            return new ItemListDynamicNearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_dynamic_near is invalid. Received: " + tag);
        }
        // Trace of a near miss: a view tagged "layout/item_list_equip_sun_0" passed with
        // R.layout.item_list_equip resolves to 41, not 45. The equals test fails and the message
        // reads "The tag for item_list_equip is invalid. Received: layout/item_list_equip_sun_0".
        case  LAYOUT_ITEMLISTEQUIP: {
          if ("layout/item_list_equip_0".equals(tag)) {
            return new ItemListEquipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_equip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTEQUIPDROPLIST: {
          if ("layout/item_list_equip_droplist_0".equals(tag)) {
            return new ItemListEquipDroplistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_equip_droplist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTEQUIPMYLIST: {
          if ("layout/item_list_equip_mylist_0".equals(tag)) {
            return new ItemListEquipMylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_equip_mylist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTEQUIPSINGLE: {
          if ("layout/item_list_equip_single_0".equals(tag)) {
            return new ItemListEquipSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_equip_single is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTEQUIPSUN: {
          if ("layout/item_list_equip_sun_0".equals(tag)) {
            return new ItemListEquipSunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_equip_sun is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTEXPRESSAD: {
          if ("layout/item_list_express_ad_0".equals(tag)) {
            return new ItemListExpressAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_express_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTGROUPNEAR: {
          if ("layout/item_list_group_near_0".equals(tag)) {
            return new ItemListGroupNearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_group_near is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTHOMETOP: {
          if ("layout/item_list_home_top_0".equals(tag)) {
            return new ItemListHomeTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_home_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTLOTTERYHISTORY: {
          if ("layout/item_list_lottery_history_0".equals(tag)) {
            return new ItemListLotteryHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_lottery_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTMATCH: {
          if ("layout/item_list_match_0".equals(tag)) {
            return new ItemListMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTORDER: {
          if ("layout/item_list_order_0".equals(tag)) {
            return new ItemListOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTORDERCOACHAPPOINTMENT: {
          if ("layout/item_list_order_coach_appointment_0".equals(tag)) {
            return new ItemListOrderCoachAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_order_coach_appointment is invalid. Received: " + tag);
        }
        // Index 53 is reached only through R.layout.item_list_order_coach_appointment2. A view
        // inflated from the layout without the 2 carries a tag without the 2 and fails here, so
        // neither of the two similar layouts is bound with the other's class.
        case  LAYOUT_ITEMLISTORDERCOACHAPPOINTMENT2: {
          if ("layout/item_list_order_coach_appointment2_0".equals(tag)) {
            return new ItemListOrderCoachAppointment2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_order_coach_appointment2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTORDERGROUP: {
          if ("layout/item_list_order_group_0".equals(tag)) {
            return new ItemListOrderGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_order_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTORDERMATCH: {
          if ("layout/item_list_order_match_0".equals(tag)) {
            return new ItemListOrderMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_order_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPEOPLE: {
          if ("layout/item_list_people_0".equals(tag)) {
            return new ItemListPeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_people is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPEOPLE2: {
          if ("layout/item_list_people2_0".equals(tag)) {
            return new ItemListPeople2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_people2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPEOPLENEAR: {
          if ("layout/item_list_people_near_0".equals(tag)) {
            return new ItemListPeopleNearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_people_near is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPEOPLESELECT: {
          if ("layout/item_list_people_select_0".equals(tag)) {
            return new ItemListPeopleSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_people_select is invalid. Received: " + tag);
        }
        // Dispatch is by R.layout id, never by the tag; the tag only confirms the choice. A view
        // tagged "layout/item_photo_0" passed with R.layout.item_list_photo goes to this case
        // (60), not to case 76, and throws here.
        case  LAYOUT_ITEMLISTPHOTO: {
          if ("layout/item_list_photo_0".equals(tag)) {
            return new ItemListPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSAFE: {
          if ("layout/item_list_safe_0".equals(tag)) {
            return new ItemListSafeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_safe is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSAFETEXT: {
          if ("layout/item_list_safe_text_0".equals(tag)) {
            return new ItemListSafeTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_safe_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSNOW: {
          if ("layout/item_list_snow_0".equals(tag)) {
            return new ItemListSnowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_snow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSNOWCOMMENT: {
          if ("layout/item_list_snow_comment_0".equals(tag)) {
            return new ItemListSnowCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_snow_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSOCIALSELECT: {
          if ("layout/item_list_social_select_0".equals(tag)) {
            return new ItemListSocialSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_social_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSTYLEVIDEO: {
          if ("layout/item_list_style_video_0".equals(tag)) {
            return new ItemListStyleVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_style_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSYSTEMNOTICE: {
          if ("layout/item_list_system_notice_0".equals(tag)) {
            return new ItemListSystemNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_system_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATRIXSTYLEVIDEO: {
          if ("layout/item_matrix_style_video_0".equals(tag)) {
            return new ItemMatrixStyleVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matrix_style_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMONEY: {
          if ("layout/item_money_0".equals(tag)) {
            return new ItemMoneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_money is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYMEDALLISTITEM: {
          if ("layout/item_mymedal_list_item_0".equals(tag)) {
            return new ItemMymedalListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mymedal_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYMEMBERSLISTITEM: {
          if ("layout/item_mymembers_list_item_0".equals(tag)) {
            return new ItemMymembersListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mymembers_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEARCLUBLIST: {
          if ("layout/item_near_club_list_0".equals(tag)) {
            return new ItemNearClubListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_near_club_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERCUT: {
          if ("layout/item_order_cut_0".equals(tag)) {
            return new ItemOrderCutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_cut is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPEOPLE: {
          if ("layout/item_people_0".equals(tag)) {
            return new ItemPeopleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_people is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERMISSIONEXPLAIN: {
          if ("layout/item_permission_explain_0".equals(tag)) {
            return new ItemPermissionExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_permission_explain is invalid. Received: " + tag);
        }
        // item_photo (76), item_list_photo (60) and item_pre_photo (80) each route only to their
        // own binding class. Similar names have no effect, because both steps, the id lookup and
        // the tag test, are exact.
        case  LAYOUT_ITEMPHOTO: {
          if ("layout/item_photo_0".equals(tag)) {
            return new ItemPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOSEATCHHISTORYLABEL: {
          if ("layout/item_photo_seatch_history_label_0".equals(tag)) {
            return new ItemPhotoSeatchHistoryLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_seatch_history_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOSIMILARLABEL: {
          if ("layout/item_photo_similar_label_0".equals(tag)) {
            return new ItemPhotoSimilarLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_similar_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRAISEPEOPLELIST: {
          if ("layout/item_praise_people_list_0".equals(tag)) {
            return new ItemPraisePeopleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_praise_people_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREPHOTO: {
          if ("layout/item_pre_photo_0".equals(tag)) {
            return new ItemPrePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pre_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDEDVIDEOLIST: {
          if ("layout/item_recommended_video_list_0".equals(tag)) {
            return new ItemRecommendedVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommended_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULEWAIT: {
          if ("layout/item_schedule_wait_0".equals(tag)) {
            return new ItemScheduleWaitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_wait is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHTAG: {
          if ("layout/item_search_tag_0".equals(tag)) {
            return new ItemSearchTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSECONDCOMMENTSLIST: {
          if ("layout/item_second_comments_list_0".equals(tag)) {
            return new ItemSecondCommentsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_second_comments_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNDATA: {
          if ("layout/item_sign_data_0".equals(tag)) {
            return new ItemSignDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sign_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNFIXRECORD: {
          if ("layout/item_sign_fix_record_0".equals(tag)) {
            return new ItemSignFixRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sign_fix_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNSNOW: {
          if ("layout/item_sign_snow_0".equals(tag)) {
            return new ItemSignSnowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sign_snow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIZECUT: {
          if ("layout/item_size_cut_0".equals(tag)) {
            return new ItemSizeCutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_size_cut is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIZEPOP: {
          if ("layout/item_size_pop_0".equals(tag)) {
            return new ItemSizePopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_size_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSNOWDETAILCOACHLIST: {
          if ("layout/item_snow_detail_coach_list_0".equals(tag)) {
            return new ItemSnowDetailCoachListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_snow_detail_coach_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSNOWSELECTLEFT: {
          if ("layout/item_snow_select_left_0".equals(tag)) {
            return new ItemSnowSelectLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_snow_select_left is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSNOWSELECTRIGHT: {
          if ("layout/item_snow_select_right_0".equals(tag)) {
            return new ItemSnowSelectRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_snow_select_right is invalid. Received: " + tag);
        }
        // "layout/item_sos_0" and "layout/item_sos_center_0" are different strings, so a view from
        // item_sos_center handed the item_sos id throws here instead of being bound as an
        // ItemSosBindingImpl.
        case  LAYOUT_ITEMSOS: {
          if ("layout/item_sos_0".equals(tag)) {
            return new ItemSosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sos is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSOSCENTER: {
          if ("layout/item_sos_center_0".equals(tag)) {
            return new ItemSosCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sos_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSOSPEOPLESAVEH: {
          if ("layout/item_sospeoplesaveh_0".equals(tag)) {
            return new ItemSospeoplesavehBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sospeoplesaveh is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSOSPEOPLESAVEV: {
          if ("layout/item_sospeoplesavev_0".equals(tag)) {
            return new ItemSospeoplesavevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sospeoplesavev is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPELLGROUPMSG: {
          if ("layout/item_spell_group_msg_0".equals(tag)) {
            return new ItemSpellGroupMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_spell_group_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEAMAVATAR: {
          if ("layout/item_team_avatar_0".equals(tag)) {
            return new ItemTeamAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_team_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTICKETORDER: {
          if ("layout/item_ticket_order_0".equals(tag)) {
            return new ItemTicketOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ticket_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTICKETTIME: {
          if ("layout/item_ticket_time_0".equals(tag)) {
            return new ItemTicketTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ticket_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAINDETAIL: {
          if ("layout/item_train_detail_0".equals(tag)) {
            return new ItemTrainDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_train_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAINHISTORY: {
          if ("layout/item_train_history_0".equals(tag)) {
            return new ItemTrainHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_train_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAJECTORYCHALLENGELIST: {
          if ("layout/item_trajectory_challenge_list_0".equals(tag)) {
            return new ItemTrajectoryChallengeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trajectory_challenge_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAJECTORYCHALLENGETOP: {
          if ("layout/item_trajectory_challenge_top_0".equals(tag)) {
            return new ItemTrajectoryChallengeTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trajectory_challenge_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAJECTORYRECORDLIST: {
          if ("layout/item_trajectory_record_list_0".equals(tag)) {
            return new ItemTrajectoryRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trajectory_record_list is invalid. Received: " + tag);
        }
        // The binding class to construct can be read off the layout name: each word is capitalized
        // and "BindingImpl" is appended, so item_video_comments_list becomes
        // ItemVideoCommentsListBindingImpl. The same pattern holds for every case in this switch.
        case  LAYOUT_ITEMVIDEOCOMMENTSLIST: {
          if ("layout/item_video_comments_list_0".equals(tag)) {
            return new ItemVideoCommentsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_comments_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICECHOICE: {
          if ("layout/item_voice_choice_0".equals(tag)) {
            return new ItemVoiceChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZONGHE: {
          if ("layout/item_zonghe_0".equals(tag)) {
            return new ItemZongheBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zonghe is invalid. Received: " + tag);
        }
        // This layout's own name starts with "layout_", so its tag reads
        // "layout/layout_list_dyanmic_staggered_0" with "layout" twice. The fixed prefix is always
        // followed by the layout name unchanged.
        case  LAYOUT_LAYOUTLISTDYANMICSTAGGERED: {
          if ("layout/layout_list_dyanmic_staggered_0".equals(tag)) {
            return new LayoutListDyanmicStaggeredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_list_dyanmic_staggered is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMADLARGEVIDEO: {
          if ("layout/listitem_ad_large_video_0".equals(tag)) {
            return new ListitemAdLargeVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_ad_large_video is invalid. Received: " + tag);
        }
        // Layouts named for activities, fragments, headers or list items are all handled the same
        // way. The mapper draws no distinction between them beyond the id lookup and the tag test.
        case  LAYOUT_PUBLISHFRAGMENT: {
          if ("layout/publish_fragment_0".equals(tag)) {
            return new PublishFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for publish_fragment is invalid. Received: " + tag);
        }
        // Names starting with view_ follow the same pattern: view_item_photo_memory becomes
        // ViewItemPhotoMemoryBindingImpl, which expects the tag "layout/view_item_photo_memory_0".
        case  LAYOUT_VIEWITEMPHOTOMEMORY: {
          if ("layout/view_item_photo_memory_0".equals(tag)) {
            return new ViewItemPhotoMemoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_photo_memory is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPHOTOALBUMCELL: {
          if ("layout/view_photo_album_cell_0".equals(tag)) {
            return new ViewPhotoAlbumCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_photo_album_cell is invalid. Received: " + tag);
        }
        // Index 114 is the highest value and the last case; nothing follows it in the switch. A
        // new layout added after it would take 115 and needs its own case here.
        case  LAYOUT_VIEWPHOTOALBUMDETAILCELL: {
          if ("layout/view_photo_album_detail_cell_0".equals(tag)) {
            return new ViewPhotoAlbumDetailCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_photo_album_detail_cell is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId had no index. As the tables stand, every known id has already either
    // returned or thrown, and null tells the caller that this mapper has no binding for that id.
    return null;
  }

  /**
   * Variant for a binding built from several root views. No case here builds a binding from an
   * array, so after its checks it returns null on every path. Its only effect for a known layout
   * is the RuntimeException when the first view has no tag; for example, R.layout.item_money with
   * views[0] tagged "layout/item_money_0" still gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read past
    // the end of the array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup and same rule as the single-view method: 0 means the id is not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Tags on the other views in the array are never
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // The result is null for known and unknown layouts alike, unless the tag check above threw.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout id, using the same "layout/<name>_0" strings
   * that the getDataBinder cases compare against. It returns 0 for a null tag or for any string
   * not in the map; for example, "layout/item_money_0" gives R.layout.item_money, while
   * "layout/item_money_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without reading InnerLayoutIdLookup.sKeys, so it does not cause that
    // nested class to be initialized.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class and runs its
    // static block. The 114-entry map is therefore built on the first non-null lookup, not when
    // this mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing: returning tmpVal directly for a missing key would
    // throw a NullPointerException when the Integer is unboxed to int. With the test, a miss gives
    // 0, the same value getDataBinder reads as an unknown layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for an id in InnerBrLookup. Only id 0 is present, mapped to "_all", and
   * SparseArray.get returns null for every other key, so the result is null for anything but 0.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This read is the first use of InnerBrLookup.sKeys, so that nested class and its one-entry
    // table are created only when a name is first requested.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one depends on, so the data binding runtime can consult them
   * alongside this mapper. A fresh list holding a fresh dependency mapper is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The dependency is written with its fully qualified name because its simple name,
    // DataBinderMapperImpl, is the same as this class's. A single-type import of that name would
    // conflict with the class declared in this file.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString. As a static nested class, it is
   * initialized on its first use and independently of the outer class.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 fits the one entry. Keys are plain ints, so SparseArray stores them without
     * boxing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // 0 is the only registered id, so convertBrIdToString(1), or any id other than 0, returns
      // null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-string-to-R.layout table for getLayoutId, kept in a nested class so the 114 string keys
   * are created only when getLayoutId first sees a non-null tag. The JVM runs the static block
   * once under the class initialization lock, so threads racing on that first call all see the
   * complete map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact view tags that the getDataBinder cases compare against. Values are
     * R.layout ids boxed to Integer, which getLayoutId reads back and unboxes.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(114);

    static {
      // Each key must be the same string as the equals literal in the matching getDataBinder case,
      // here "layout/activity_pic_pre_0" in both places. If the two drift apart, a tag accepted in
      // one place is unknown to the other.
      sKeys.put("layout/activity_pic_pre_0", com.project.snowballs.snowballs.R.layout.activity_pic_pre);
      // The qualified name com.project.snowballs.snowballs.R and the plain R used in the outer
      // class resolve to the same class, because this file is in that same package and imports no
      // other R.
      sKeys.put("layout/activity_pic_select_0", com.project.snowballs.snowballs.R.layout.activity_pic_select);
      sKeys.put("layout/head_challenge_0", com.project.snowballs.snowballs.R.layout.head_challenge);
      sKeys.put("layout/head_video_detail_0", com.project.snowballs.snowballs.R.layout.head_video_detail);
      sKeys.put("layout/item_act_head_0", com.project.snowballs.snowballs.R.layout.item_act_head);
      sKeys.put("layout/item_action_notice_0", com.project.snowballs.snowballs.R.layout.item_action_notice);
      sKeys.put("layout/item_ad_big_pic_0", com.project.snowballs.snowballs.R.layout.item_ad_big_pic);
      sKeys.put("layout/item_address_list_0", com.project.snowballs.snowballs.R.layout.item_address_list);
      sKeys.put("layout/item_all_club_list_0", com.project.snowballs.snowballs.R.layout.item_all_club_list);
      sKeys.put("layout/item_boss_financial_list_0", com.project.snowballs.snowballs.R.layout.item_boss_financial_list);
      sKeys.put("layout/item_cash_volume_list_0", com.project.snowballs.snowballs.R.layout.item_cash_volume_list);
      sKeys.put("layout/item_check_0", com.project.snowballs.snowballs.R.layout.item_check);
      sKeys.put("layout/item_club_member_0", com.project.snowballs.snowballs.R.layout.item_club_member);
      sKeys.put("layout/item_club_member_appaly_0", com.project.snowballs.snowballs.R.layout.item_club_member_appaly);
      sKeys.put("layout/item_club_msg_0", com.project.snowballs.snowballs.R.layout.item_club_msg);
      sKeys.put("layout/item_coach_appointment_price_normal_0", com.project.snowballs.snowballs.R.layout.item_coach_appointment_price_normal);
      sKeys.put("layout/item_coach_comments_list_0", com.project.snowballs.snowballs.R.layout.item_coach_comments_list);
      sKeys.put("layout/item_coach_comments_reply_list_0", com.project.snowballs.snowballs.R.layout.item_coach_comments_reply_list);
      sKeys.put("layout/item_coach_label_0", com.project.snowballs.snowballs.R.layout.item_coach_label);
      sKeys.put("layout/item_coach_list_0", com.project.snowballs.snowballs.R.layout.item_coach_list);
      sKeys.put("layout/item_coach_people_0", com.project.snowballs.snowballs.R.layout.item_coach_people);
      sKeys.put("layout/item_coach_statistics_all_0", com.project.snowballs.snowballs.R.layout.item_coach_statistics_all);
      sKeys.put("layout/item_coach_sys_notice_0", com.project.snowballs.snowballs.R.layout.item_coach_sys_notice);
      sKeys.put("layout/item_coach_wallet_info_0", com.project.snowballs.snowballs.R.layout.item_coach_wallet_info);
      sKeys.put("layout/item_comment_sun_0", com.project.snowballs.snowballs.R.layout.item_comment_sun);
      sKeys.put("layout/item_cut_history_0", com.project.snowballs.snowballs.R.layout.item_cut_history);
      sKeys.put("layout/item_cut_list_0", com.project.snowballs.snowballs.R.layout.item_cut_list);
      sKeys.put("layout/item_cut_my_0", com.project.snowballs.snowballs.R.layout.item_cut_my);
      sKeys.put("layout/item_cut_people_0", com.project.snowballs.snowballs.R.layout.item_cut_people);
      sKeys.put("layout/item_default_order_0", com.project.snowballs.snowballs.R.layout.item_default_order);
      sKeys.put("layout/item_dynamic_ad_video_0", com.project.snowballs.snowballs.R.layout.item_dynamic_ad_video);
      sKeys.put("layout/item_dynamic_msg_0", com.project.snowballs.snowballs.R.layout.item_dynamic_msg);
      sKeys.put("layout/item_frequent_contacts_list_0", com.project.snowballs.snowballs.R.layout.item_frequent_contacts_list);
      sKeys.put("layout/item_group_item_0", com.project.snowballs.snowballs.R.layout.item_group_item);
      // The key "layout/item_head2_0" keeps the digit before the "_0" suffix, exactly like the
      // literal in the item_head2 case, so getLayoutId of that tag gives R.layout.item_head2.
      sKeys.put("layout/item_head2_0", com.project.snowballs.snowballs.R.layout.item_head2);
      sKeys.put("layout/item_integarrules_item_0", com.project.snowballs.snowballs.R.layout.item_integarrules_item);
      sKeys.put("layout/item_list_coach_match_0", com.project.snowballs.snowballs.R.layout.item_list_coach_match);
      sKeys.put("layout/item_list_comment_0", com.project.snowballs.snowballs.R.layout.item_list_comment);
      sKeys.put("layout/item_list_dynamic_follow_0", com.project.snowballs.snowballs.R.layout.item_list_dynamic_follow);
      sKeys.put("layout/item_list_dynamic_near_0", com.project.snowballs.snowballs.R.layout.item_list_dynamic_near);
      sKeys.put("layout/item_list_equip_0", com.project.snowballs.snowballs.R.layout.item_list_equip);
      sKeys.put("layout/item_list_equip_droplist_0", com.project.snowballs.snowballs.R.layout.item_list_equip_droplist);
      sKeys.put("layout/item_list_equip_mylist_0", com.project.snowballs.snowballs.R.layout.item_list_equip_mylist);
      sKeys.put("layout/item_list_equip_single_0", com.project.snowballs.snowballs.R.layout.item_list_equip_single);
      sKeys.put("layout/item_list_equip_sun_0", com.project.snowballs.snowballs.R.layout.item_list_equip_sun);
      sKeys.put("layout/item_list_express_ad_0", com.project.snowballs.snowballs.R.layout.item_list_express_ad);
      sKeys.put("layout/item_list_group_near_0", com.project.snowballs.snowballs.R.layout.item_list_group_near);
      sKeys.put("layout/item_list_home_top_0", com.project.snowballs.snowballs.R.layout.item_list_home_top);
      sKeys.put("layout/item_list_lottery_history_0", com.project.snowballs.snowballs.R.layout.item_list_lottery_history);
      sKeys.put("layout/item_list_match_0", com.project.snowballs.snowballs.R.layout.item_list_match);
      sKeys.put("layout/item_list_order_0", com.project.snowballs.snowballs.R.layout.item_list_order);
      sKeys.put("layout/item_list_order_coach_appointment_0", com.project.snowballs.snowballs.R.layout.item_list_order_coach_appointment);
      sKeys.put("layout/item_list_order_coach_appointment2_0", com.project.snowballs.snowballs.R.layout.item_list_order_coach_appointment2);
      sKeys.put("layout/item_list_order_group_0", com.project.snowballs.snowballs.R.layout.item_list_order_group);
      sKeys.put("layout/item_list_order_match_0", com.project.snowballs.snowballs.R.layout.item_list_order_match);
      sKeys.put("layout/item_list_people_0", com.project.snowballs.snowballs.R.layout.item_list_people);
      sKeys.put("layout/item_list_people2_0", com.project.snowballs.snowballs.R.layout.item_list_people2);
      sKeys.put("layout/item_list_people_near_0", com.project.snowballs.snowballs.R.layout.item_list_people_near);
      sKeys.put("layout/item_list_people_select_0", com.project.snowballs.snowballs.R.layout.item_list_people_select);
      sKeys.put("layout/item_list_photo_0", com.project.snowballs.snowballs.R.layout.item_list_photo);
      sKeys.put("layout/item_list_safe_0", com.project.snowballs.snowballs.R.layout.item_list_safe);
      sKeys.put("layout/item_list_safe_text_0", com.project.snowballs.snowballs.R.layout.item_list_safe_text);
      sKeys.put("layout/item_list_snow_0", com.project.snowballs.snowballs.R.layout.item_list_snow);
      sKeys.put("layout/item_list_snow_comment_0", com.project.snowballs.snowballs.R.layout.item_list_snow_comment);
      sKeys.put("layout/item_list_social_select_0", com.project.snowballs.snowballs.R.layout.item_list_social_select);
      sKeys.put("layout/item_list_style_video_0", com.project.snowballs.snowballs.R.layout.item_list_style_video);
      sKeys.put("layout/item_list_system_notice_0", com.project.snowballs.snowballs.R.layout.item_list_system_notice);
      sKeys.put("layout/item_matrix_style_video_0", com.project.snowballs.snowballs.R.layout.item_matrix_style_video);
      sKeys.put("layout/item_money_0", com.project.snowballs.snowballs.R.layout.item_money);
      sKeys.put("layout/item_mymedal_list_item_0", com.project.snowballs.snowballs.R.layout.item_mymedal_list_item);
      sKeys.put("layout/item_mymembers_list_item_0", com.project.snowballs.snowballs.R.layout.item_mymembers_list_item);
      sKeys.put("layout/item_near_club_list_0", com.project.snowballs.snowballs.R.layout.item_near_club_list);
      sKeys.put("layout/item_order_cut_0", com.project.snowballs.snowballs.R.layout.item_order_cut);
      sKeys.put("layout/item_people_0", com.project.snowballs.snowballs.R.layout.item_people);
      sKeys.put("layout/item_permission_explain_0", com.project.snowballs.snowballs.R.layout.item_permission_explain);
      sKeys.put("layout/item_photo_0", com.project.snowballs.snowballs.R.layout.item_photo);
      sKeys.put("layout/item_photo_seatch_history_label_0", com.project.snowballs.snowballs.R.layout.item_photo_seatch_history_label);
      sKeys.put("layout/item_photo_similar_label_0", com.project.snowballs.snowballs.R.layout.item_photo_similar_label);
      sKeys.put("layout/item_praise_people_list_0", com.project.snowballs.snowballs.R.layout.item_praise_people_list);
      sKeys.put("layout/item_pre_photo_0", com.project.snowballs.snowballs.R.layout.item_pre_photo);
      sKeys.put("layout/item_recommended_video_list_0", com.project.snowballs.snowballs.R.layout.item_recommended_video_list);
      sKeys.put("layout/item_schedule_wait_0", com.project.snowballs.snowballs.R.layout.item_schedule_wait);
      sKeys.put("layout/item_search_tag_0", com.project.snowballs.snowballs.R.layout.item_search_tag);
      sKeys.put("layout/item_second_comments_list_0", com.project.snowballs.snowballs.R.layout.item_second_comments_list);
      sKeys.put("layout/item_sign_data_0", com.project.snowballs.snowballs.R.layout.item_sign_data);
      sKeys.put("layout/item_sign_fix_record_0", com.project.snowballs.snowballs.R.layout.item_sign_fix_record);
      sKeys.put("layout/item_sign_snow_0", com.project.snowballs.snowballs.R.layout.item_sign_snow);
      sKeys.put("layout/item_size_cut_0", com.project.snowballs.snowballs.R.layout.item_size_cut);
      sKeys.put("layout/item_size_pop_0", com.project.snowballs.snowballs.R.layout.item_size_pop);
      sKeys.put("layout/item_snow_detail_coach_list_0", com.project.snowballs.snowballs.R.layout.item_snow_detail_coach_list);
      sKeys.put("layout/item_snow_select_left_0", com.project.snowballs.snowballs.R.layout.item_snow_select_left);
      sKeys.put("layout/item_snow_select_right_0", com.project.snowballs.snowballs.R.layout.item_snow_select_right);
      sKeys.put("layout/item_sos_0", com.project.snowballs.snowballs.R.layout.item_sos);
      sKeys.put("layout/item_sos_center_0", com.project.snowballs.snowballs.R.layout.item_sos_center);
      sKeys.put("layout/item_sospeoplesaveh_0", com.project.snowballs.snowballs.R.layout.item_sospeoplesaveh);
      // HashMap.put replaces the value for an existing key, so a duplicated tag string would keep
      // only the later layout id. All 114 keys here are distinct, item_sospeoplesaveh and
      // item_sospeoplesavev included.
      sKeys.put("layout/item_sospeoplesavev_0", com.project.snowballs.snowballs.R.layout.item_sospeoplesavev);
      sKeys.put("layout/item_spell_group_msg_0", com.project.snowballs.snowballs.R.layout.item_spell_group_msg);
      sKeys.put("layout/item_team_avatar_0", com.project.snowballs.snowballs.R.layout.item_team_avatar);
      sKeys.put("layout/item_ticket_order_0", com.project.snowballs.snowballs.R.layout.item_ticket_order);
      sKeys.put("layout/item_ticket_time_0", com.project.snowballs.snowballs.R.layout.item_ticket_time);
      sKeys.put("layout/item_train_detail_0", com.project.snowballs.snowballs.R.layout.item_train_detail);
      sKeys.put("layout/item_train_history_0", com.project.snowballs.snowballs.R.layout.item_train_history);
      sKeys.put("layout/item_trajectory_challenge_list_0", com.project.snowballs.snowballs.R.layout.item_trajectory_challenge_list);
      sKeys.put("layout/item_trajectory_challenge_top_0", com.project.snowballs.snowballs.R.layout.item_trajectory_challenge_top);
      sKeys.put("layout/item_trajectory_record_list_0", com.project.snowballs.snowballs.R.layout.item_trajectory_record_list);
      sKeys.put("layout/item_video_comments_list_0", com.project.snowballs.snowballs.R.layout.item_video_comments_list);
      sKeys.put("layout/item_voice_choice_0", com.project.snowballs.snowballs.R.layout.item_voice_choice);
      sKeys.put("layout/item_zonghe_0", com.project.snowballs.snowballs.R.layout.item_zonghe);
      sKeys.put("layout/layout_list_dyanmic_staggered_0", com.project.snowballs.snowballs.R.layout.layout_list_dyanmic_staggered);
      sKeys.put("layout/listitem_ad_large_video_0", com.project.snowballs.snowballs.R.layout.listitem_ad_large_video);
      sKeys.put("layout/publish_fragment_0", com.project.snowballs.snowballs.R.layout.publish_fragment);
      sKeys.put("layout/view_item_photo_memory_0", com.project.snowballs.snowballs.R.layout.view_item_photo_memory);
      sKeys.put("layout/view_photo_album_cell_0", com.project.snowballs.snowballs.R.layout.view_photo_album_cell);
      // After this last entry the map holds 114 keys, the same count as INTERNAL_LAYOUT_ID_LOOKUP.
      // For each layout, getLayoutId of the tag checked in its case returns the R.layout id that
      // selects that case.
      sKeys.put("layout/view_photo_album_detail_cell_0", com.project.snowballs.snowballs.R.layout.view_photo_album_detail_cell);
    }
  }
}
