/*
 * Maps Android layout resource ids and view tags to data-binding objects for this module's
 * layouts, and maps binding-variable ids to their names. A static SparseIntArray turns an R.layout
 * id into a local constant from 1 to 24, and getDataBinder switches on that constant. The view's
 * tag must then equal the layout's "layout/<name>_0" string before the matching binding class is
 * built. getLayoutId runs the other way, from such a tag back to the R.layout id, through a
 * HashMap in a nested holder class. collectDependencies returns two further mappers for the
 * framework to consult, and every table is filled once in a static initializer.
 */
package com.zenreren.znbkxx.outschool;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.outschool.databinding.OsActivityPaperAnswerBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsDialogToConfirmBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentAiofflineUnlockBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentAionlieBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentAionlieNewBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOfflineBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOne2OneUnlockBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOne2oneBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOne2oneContentBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOnlineUnlockBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOutSchoolBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOutSchoolTutorBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsFragmentTopDesBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsHeaderOne2oneTopBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemAnswerSkillsBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemOfflineTestBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemOneFunBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemPaperBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemPaperTabBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsItemSpecialGrammarBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsOfflineItemRecomBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsOfflineItemTraitBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsPaperCompleteBindingImpl;
import com.zenreren.znbkxx.outschool.databinding.OsPaperOngoingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses the androidx DataBinderMapper, so the three lookup tables below must agree: each
 * layout needs an id entry, a switch case with its tag, and a tag-to-id entry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 24 in declaration order and leave 0 unused, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as "not one of these
   * layouts".
   */
  private static final int LAYOUT_OSACTIVITYPAPERANSWER = 1;

  private static final int LAYOUT_OSDIALOGTOCONFIRM = 2;

  private static final int LAYOUT_OSFRAGMENTAIOFFLINEUNLOCK = 3;

  private static final int LAYOUT_OSFRAGMENTAIONLIE = 4;

  private static final int LAYOUT_OSFRAGMENTAIONLIENEW = 5;

  private static final int LAYOUT_OSFRAGMENTOFFLINE = 6;

  private static final int LAYOUT_OSFRAGMENTONE2ONE = 7;

  private static final int LAYOUT_OSFRAGMENTONE2ONECONTENT = 8;

  private static final int LAYOUT_OSFRAGMENTONE2ONEUNLOCK = 9;

  private static final int LAYOUT_OSFRAGMENTONLINEUNLOCK = 10;

  private static final int LAYOUT_OSFRAGMENTOUTSCHOOL = 11;

  private static final int LAYOUT_OSFRAGMENTOUTSCHOOLTUTOR = 12;

  private static final int LAYOUT_OSFRAGMENTTOPDES = 13;

  private static final int LAYOUT_OSHEADERONE2ONETOP = 14;

  private static final int LAYOUT_OSITEMANSWERSKILLS = 15;

  private static final int LAYOUT_OSITEMOFFLINETEST = 16;

  private static final int LAYOUT_OSITEMONEFUN = 17;

  private static final int LAYOUT_OSITEMPAPER = 18;

  private static final int LAYOUT_OSITEMPAPERTAB = 19;

  private static final int LAYOUT_OSITEMSPECIALGRAMMAR = 20;

  private static final int LAYOUT_OSOFFLINEITEMRECOM = 21;

  private static final int LAYOUT_OSOFFLINEITEMTRAIT = 22;

  private static final int LAYOUT_OSPAPERCOMPLETE = 23;

  private static final int LAYOUT_OSPAPERONGOING = 24;

  /**
   * Sized for the 24 entries put below; SparseIntArray grows on its own if more are added, so the
   * number only avoids resizing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each R.layout id maps to its local constant; a layout added here without a matching case in
    // getDataBinder makes the switch fall through and the method return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_activity_paper_answer, LAYOUT_OSACTIVITYPAPERANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_dialog_to_confirm, LAYOUT_OSDIALOGTOCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_aioffline_unlock, LAYOUT_OSFRAGMENTAIOFFLINEUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_aionlie, LAYOUT_OSFRAGMENTAIONLIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_aionlie_new, LAYOUT_OSFRAGMENTAIONLIENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_offline, LAYOUT_OSFRAGMENTOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_one2one, LAYOUT_OSFRAGMENTONE2ONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_one2one_content, LAYOUT_OSFRAGMENTONE2ONECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_one_2_one_unlock, LAYOUT_OSFRAGMENTONE2ONEUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_online_unlock, LAYOUT_OSFRAGMENTONLINEUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_out_school, LAYOUT_OSFRAGMENTOUTSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_out_school_tutor, LAYOUT_OSFRAGMENTOUTSCHOOLTUTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_fragment_top_des, LAYOUT_OSFRAGMENTTOPDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_header_one2one_top, LAYOUT_OSHEADERONE2ONETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_answer_skills, LAYOUT_OSITEMANSWERSKILLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_offline_test, LAYOUT_OSITEMOFFLINETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_one_fun, LAYOUT_OSITEMONEFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_paper, LAYOUT_OSITEMPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_paper_tab, LAYOUT_OSITEMPAPERTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_item_special_grammar, LAYOUT_OSITEMSPECIALGRAMMAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_offline_item_recom, LAYOUT_OSOFFLINEITEMRECOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_offline_item_trait, LAYOUT_OSOFFLINEITEMTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_paper_complete, LAYOUT_OSPAPERCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.os_paper_ongoing, LAYOUT_OSPAPERONGOING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0, e.g. a layout from another module, so the whole switch is skipped
    // and null comes back instead of an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; for them an untagged root view is an error rather
      // than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.os_item_paper looks up to 18, and a tag of "layout/os_item_paper_0" then
      // builds an OsItemPaperBindingImpl; any other tag, including a non-String one, fails the
      // equals test and throws IllegalArgumentException with the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_OSACTIVITYPAPERANSWER: {
          // The literal is on the left of equals, so the comparison works for any tag object and
          // never calls a method on the tag itself.
          if ("layout/os_activity_paper_answer_0".equals(tag)) {
            return new OsActivityPaperAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_activity_paper_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_OSDIALOGTOCONFIRM: {
          if ("layout/os_dialog_to_confirm_0".equals(tag)) {
            return new OsDialogToConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_dialog_to_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTAIOFFLINEUNLOCK: {
          if ("layout/os_fragment_aioffline_unlock_0".equals(tag)) {
            return new OsFragmentAiofflineUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_aioffline_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTAIONLIE: {
          if ("layout/os_fragment_aionlie_0".equals(tag)) {
            return new OsFragmentAionlieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_aionlie is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTAIONLIENEW: {
          if ("layout/os_fragment_aionlie_new_0".equals(tag)) {
            return new OsFragmentAionlieNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_aionlie_new is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTOFFLINE: {
          if ("layout/os_fragment_offline_0".equals(tag)) {
            return new OsFragmentOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTONE2ONE: {
          if ("layout/os_fragment_one2one_0".equals(tag)) {
            return new OsFragmentOne2oneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_one2one is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTONE2ONECONTENT: {
          if ("layout/os_fragment_one2one_content_0".equals(tag)) {
            return new OsFragmentOne2oneContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_one2one_content is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTONE2ONEUNLOCK: {
          // The tag string and the lookup keys use the resource name with its underscores, while
          // the constant and class names are spelled differently; matching goes only by these
          // strings and ids, not by the names.
          if ("layout/os_fragment_one_2_one_unlock_0".equals(tag)) {
            return new OsFragmentOne2OneUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_one_2_one_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTONLINEUNLOCK: {
          if ("layout/os_fragment_online_unlock_0".equals(tag)) {
            return new OsFragmentOnlineUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_online_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTOUTSCHOOL: {
          if ("layout/os_fragment_out_school_0".equals(tag)) {
            return new OsFragmentOutSchoolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_out_school is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTOUTSCHOOLTUTOR: {
          if ("layout/os_fragment_out_school_tutor_0".equals(tag)) {
            return new OsFragmentOutSchoolTutorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_out_school_tutor is invalid. Received: " + tag);
        }
        case  LAYOUT_OSFRAGMENTTOPDES: {
          if ("layout/os_fragment_top_des_0".equals(tag)) {
            return new OsFragmentTopDesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_fragment_top_des is invalid. Received: " + tag);
        }
        case  LAYOUT_OSHEADERONE2ONETOP: {
          if ("layout/os_header_one2one_top_0".equals(tag)) {
            return new OsHeaderOne2oneTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_header_one2one_top is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMANSWERSKILLS: {
          if ("layout/os_item_answer_skills_0".equals(tag)) {
            return new OsItemAnswerSkillsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_answer_skills is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMOFFLINETEST: {
          if ("layout/os_item_offline_test_0".equals(tag)) {
            return new OsItemOfflineTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_offline_test is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMONEFUN: {
          if ("layout/os_item_one_fun_0".equals(tag)) {
            return new OsItemOneFunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_one_fun is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMPAPER: {
          if ("layout/os_item_paper_0".equals(tag)) {
            return new OsItemPaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_paper is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMPAPERTAB: {
          if ("layout/os_item_paper_tab_0".equals(tag)) {
            return new OsItemPaperTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_paper_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_OSITEMSPECIALGRAMMAR: {
          if ("layout/os_item_special_grammar_0".equals(tag)) {
            return new OsItemSpecialGrammarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_item_special_grammar is invalid. Received: " + tag);
        }
        case  LAYOUT_OSOFFLINEITEMRECOM: {
          if ("layout/os_offline_item_recom_0".equals(tag)) {
            return new OsOfflineItemRecomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_offline_item_recom is invalid. Received: " + tag);
        }
        case  LAYOUT_OSOFFLINEITEMTRAIT: {
          if ("layout/os_offline_item_trait_0".equals(tag)) {
            return new OsOfflineItemTraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_offline_item_trait is invalid. Received: " + tag);
        }
        case  LAYOUT_OSPAPERCOMPLETE: {
          if ("layout/os_paper_complete_0".equals(tag)) {
            return new OsPaperCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_paper_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_OSPAPERONGOING: {
          if ("layout/os_paper_ongoing_0".equals(tag)) {
            return new OsPaperOngoingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for os_paper_ongoing is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id maps to 0, since every case either returns a binding or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; an untagged first view throws for a known layout
      // even though the switch has nothing to match.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for any layout id and any tagged first view this method
      // returns null; a multi-root binding would need a case here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, so the holder class is not loaded for it.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/os_paper_ongoing_0" yields R.layout.os_paper_ongoing; an unknown tag yields
    // null from the map and becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, which would otherwise throw NullPointerException on a
    // missing key.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 4, and that null is returned to the
    // caller unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds exactly the two mappers added below, in this order: the library's base adapters first,
    // then com.zenreren.znbkk.base.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenreren.znbkk.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: Java runs its static initializer on first access to sKeys, so this table is
   * filled only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * The five ids are contiguous from 0 to 4, matching the initial capacity of 5.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 is "_all", and the other names follow in alphabetical order from 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "data");
      sKeys.put(3, "item");
      sKeys.put(4, "vm");
    }
  }

  /**
   * Second holder class, loaded only on the first getLayoutId call with a non-null tag; its keys
   * must be exactly the tag strings tested in getDataBinder, or the two directions disagree.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity 24 up to a 32-slot table with a resize threshold of 32
     * × 0.75 = 24, so all 24 entries below fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each tag is the layout name wrapped as "layout/<name>_0", mapped back to the same R.layout
      // id used as a key in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/os_activity_paper_answer_0", R.layout.os_activity_paper_answer);
      sKeys.put("layout/os_dialog_to_confirm_0", R.layout.os_dialog_to_confirm);
      sKeys.put("layout/os_fragment_aioffline_unlock_0", R.layout.os_fragment_aioffline_unlock);
      sKeys.put("layout/os_fragment_aionlie_0", R.layout.os_fragment_aionlie);
      sKeys.put("layout/os_fragment_aionlie_new_0", R.layout.os_fragment_aionlie_new);
      sKeys.put("layout/os_fragment_offline_0", R.layout.os_fragment_offline);
      sKeys.put("layout/os_fragment_one2one_0", R.layout.os_fragment_one2one);
      sKeys.put("layout/os_fragment_one2one_content_0", R.layout.os_fragment_one2one_content);
      sKeys.put("layout/os_fragment_one_2_one_unlock_0", R.layout.os_fragment_one_2_one_unlock);
      sKeys.put("layout/os_fragment_online_unlock_0", R.layout.os_fragment_online_unlock);
      sKeys.put("layout/os_fragment_out_school_0", R.layout.os_fragment_out_school);
      sKeys.put("layout/os_fragment_out_school_tutor_0", R.layout.os_fragment_out_school_tutor);
      sKeys.put("layout/os_fragment_top_des_0", R.layout.os_fragment_top_des);
      sKeys.put("layout/os_header_one2one_top_0", R.layout.os_header_one2one_top);
      sKeys.put("layout/os_item_answer_skills_0", R.layout.os_item_answer_skills);
      sKeys.put("layout/os_item_offline_test_0", R.layout.os_item_offline_test);
      sKeys.put("layout/os_item_one_fun_0", R.layout.os_item_one_fun);
      sKeys.put("layout/os_item_paper_0", R.layout.os_item_paper);
      sKeys.put("layout/os_item_paper_tab_0", R.layout.os_item_paper_tab);
      sKeys.put("layout/os_item_special_grammar_0", R.layout.os_item_special_grammar);
      sKeys.put("layout/os_offline_item_recom_0", R.layout.os_offline_item_recom);
      sKeys.put("layout/os_offline_item_trait_0", R.layout.os_offline_item_trait);
      sKeys.put("layout/os_paper_complete_0", R.layout.os_paper_complete);
      sKeys.put("layout/os_paper_ongoing_0", R.layout.os_paper_ongoing);
    }
  }
}
