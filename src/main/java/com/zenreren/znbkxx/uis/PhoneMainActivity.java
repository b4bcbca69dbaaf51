/*
 * Runs a five-tab student home screen. A bottom navigation bar swaps between five fragments held
 * in one array. Worker threads fetch server data and return it to a main-thread Handler, where
 * message codes 1 to 4 pick the bean type and the target fragment. initView copies the signed-in
 * user into UserInfoBean's static fields and starts the base-info request (code 4). That reply
 * sets CourseClassID and only then starts the first-page request (code 1), so the first page
 * depends on the earlier call succeeding. getWrongFragment and getHardFragment take the same
 * thread-then-Handler path with codes 2 and 3.
 */
package com.zenreren.znbkxx.uis;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;

import com.example.znbk.znbklibrary.base.BaseLongActivity;
import com.example.znbk.znbklibrary.util.LancooUtils;
import com.google.gson.Gson;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.znbkxx.R;
import com.zenreren.znbkxx.beans.BaseInfoBean;
import com.zenreren.znbkxx.beans.FirstPageBean;
import com.zenreren.znbkxx.beans.UserInfoBean;
import com.zenreren.znbkxx.beans.WrongFragmentBean;
import com.zenreren.znbkxx.fragments.LearningAnalysisFragment;
import com.zenreren.znbkxx.fragments.PersonalCenterFragment;
import com.zenreren.znbkxx.fragments.ProblemTrainingFragment;
import com.zenreren.znbkxx.fragments.RevisionFragment;
import com.zenreren.znbkxx.fragments.WrongQuestionFragment;
import com.zenreren.znbkxx.net.BaseApi;
import com.zenreren.znbkxx.net.FirstPageApi;
import com.zenreren.znbkxx.net.HardFragmentApi;
import com.zenreren.znbkxx.net.OnSuccessAndFaultListener;
import com.zenreren.znbkxx.net.OnSuccessAndFaultSub;
import com.zenreren.znbkxx.net.WrongFragmentApi;
import com.tt.SkEgnManager;
import com.tt.listener.OnInitEngineListener;
import com.tt.setting.EngineSetting;
import com.tt.widget.PermissionsManager;
import com.tt.widget.PermissionsResultAction;

public class PhoneMainActivity extends BaseLongActivity{
    private RevisionFragment fragment1;
    private WrongQuestionFragment fragment2;
    private ProblemTrainingFragment fragment3;
    private LearningAnalysisFragment fragment4;
    private Fragment fragment5;
    private BottomNavigationView navigation;
    private Fragment[] fragments;
    /**
     * Index into fragments of the tab now shown. It starts at 0, and switchFragment hides this
     * entry before showing the new one.
     */
    private int lastfragment;
    /**
     * Static, so one value is shared by every instance of this activity and outlives a recreated
     * activity within the same process; it starts at -1.
     */
    public static int CNtxlModel = -1;

    /**
     * Maps each menu item to a slot in fragments: revision 0, wrong 1, train 2, analysis 3,
     * personal 4. Re-selecting the current tab skips the transaction but still reapplies that
     * tab's highlighted icon.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
           // Every icon is first set back to its unselected drawable, so only the tapped item ends
           // up with its highlighted one.
           resetToDefaultIcon();
            switch (item.getItemId()) {
                case R.id.navigation_revision:
                    if (lastfragment != 0) {
                        switchFragment(lastfragment, 0);
                        lastfragment = 0;
                    }
                    item.setIcon(R.mipmap.one);

                    return true;
                case R.id.navigation_wrong:
                    if (lastfragment != 1) {
                        switchFragment(lastfragment, 1);
                        lastfragment = 1;
                    }
                    item.setIcon(R.mipmap.two);
                    return true;
                case R.id.navigation_train:
                    if (lastfragment != 2) {
                        switchFragment(lastfragment, 2);
                        lastfragment = 2;
                    }
                    item.setIcon(R.mipmap.three);
                    return true;
                case R.id.navigation_analysis:
                    if (lastfragment != 3) {
                        switchFragment(lastfragment, 3);
                        lastfragment = 3;
                    }
                    item.setIcon(R.mipmap.four);
                    return true;
                case R.id.navigation_personal:
                    if (lastfragment != 4) {
                        switchFragment(lastfragment, 4);
                        lastfragment = 4;
                    }
                    item.setIcon(R.mipmap.five);
                    return true;
            }
            // Returning false for an unknown id tells the navigation view not to mark that item as
            // selected.
            return false;
        }
    };

    /**
     * Icons are swapped by hand because initView turns tinting off with setItemIconTintList(null),
     * so the selected look comes only from these drawables.
     */
    private void resetToDefaultIcon() {
        navigation.getMenu().findItem(R.id.navigation_revision).setIcon(R.mipmap.one_s);      //复习
        navigation.getMenu().findItem(R.id.navigation_wrong).setIcon(R.mipmap.two_s);         //错题
        navigation.getMenu().findItem(R.id.navigation_train).setIcon(R.mipmap.three_s);       //靶向训练
        navigation.getMenu().findItem(R.id.navigation_analysis).setIcon(R.mipmap.four_s);     //学习分析
        navigation.getMenu().findItem(R.id.navigation_personal).setIcon(R.mipmap.five_s);     //个人中心
    }

    /**
     * Created on the main thread, so it handles messages there. The worker threads below post
     * parsed replies here instead of touching fragments from their own thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    FirstPageBean bean = (FirstPageBean) msg.obj;
                    // The fragment fields are assigned in initView, and messages are handled on
                    // the main thread only after initView returns, so they are already set here
                    // even though geBaseInfo starts before initFragment.
                    fragment1.setText(bean);
                    fragment1.setList(bean);
                    break;
                case 2:
                  WrongFragmentBean wrongFragmentBean = (WrongFragmentBean) msg.obj;
                  fragment2.setText(wrongFragmentBean);
                  fragment2.setList(wrongFragmentBean);
                  break;
                case 3:
                  WrongFragmentBean hardFragmentBean = (WrongFragmentBean) msg.obj;
                  fragment3.setText(hardFragmentBean);
                  fragment3.setList(hardFragmentBean);
                  break;

                case 4:
                  BaseInfoBean baseInfoBean = (BaseInfoBean) msg.obj;
                  Log.i("tj__baseInfor", String.valueOf(baseInfoBean));
                    // The check is posted as a Runnable to a new main-thread Handler, so it runs
                    // on a later pass of the message loop rather than inline in this case.
                    final Handler   mH = new Handler();
                    Runnable mC = new Runnable() {
                        @Override
                        public void run() {
                            // Only the first data entry is read. With a null bean, null data or an
                            // empty list, the code only logs, and the revision tab is never
                            // loaded.
                            if (baseInfoBean!=null && baseInfoBean.getData()!=null && baseInfoBean.getData().size()>0){
                                Log.e("GlobalGrade","========getGlobalGrade========AAAA1111111==11========="+ baseInfoBean.getData().get(0).getGlobalGrade());
                                // CourseClassID has to be stored before getFirstPage, which sends
                                // it as one of its request parameters.
                                UserInfoBean.CourseClassID = baseInfoBean.getData().get(0).getCourseClassID();
                                Log.e("CourseClassID","========CourseClassID========AAAA1111111==222========="+ UserInfoBean.CourseClassID);
                                getFirstPage();
                                mH.removeCallbacks(this);
                            }else {
                                Log.e("GlobalGrade","========base info data is empty=========");
                            }
                        }
                    };
                    mH.post(mC);
                    break;
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_phone_main;
    }

    @Override
    protected void initView() {
       // The fields below are static, and every request method in this class reads its parameters
       // from them; SubjectID and CNTSubjectID are not assigned here.
       String baseAddress = new AddressOperater(this).getBaseAddress();
//        导入
        UserInfoBean.GlobalGrade = CurrentUser.GlobalGrade;
        UserInfoBean.StuId = CurrentUser.UserID;
        UserInfoBean.UserName = CurrentUser.UserName;
        UserInfoBean.GroupName = CurrentUser.GroupName;
        UserInfoBean.GroupID = CurrentUser.GroupID;
        UserInfoBean.UserType = CurrentUser.UserType;
        UserInfoBean.SchoolID = CurrentUser.SchoolID;
      UserInfoBean.Token = CurrentUser.Token;
        UserInfoBean.PhotoPath = CurrentUser.PhotoPath;
        UserInfoBean.BaseAdress=baseAddress;
        geBaseInfo();
        initFragment();
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // Passing null switches off icon tinting, so the drawables set by resetToDefaultIcon and
        // the listener appear in their own colours.
        navigation.setItemIconTintList(null);
        navigation.setItemTextAppearanceActive(R.style.bottom_selected_text);
        navigation.setItemTextAppearanceInactive(R.style.bottom_normal_text);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

         requestAllPermissions(); // 初始化语音评测
    }

    /**
     * Fetches base info for the user and subject on a new thread. A success reply is parsed with
     * Gson and sent as message 4; a failure is only logged, so in that case the first page is
     * never requested.
     */
    public void geBaseInfo(){
      new Thread(new Runnable() {
        @Override
        public void run() {
          OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
              BaseInfoBean baseInfoBean = (new Gson()).fromJson(result, BaseInfoBean.class);
              Message msg = Message.obtain();
              msg.obj = baseInfoBean;
              Log.i("tj_4", result);
              msg.what = 4;
              handler.sendMessage(msg);

            }

            @Override
            public void onFault(String errorMsg) {
              //返回错误信息
              Log.i("tj_4", errorMsg);
            }
          };
          Log.e("geBaseInfo", "============Token=======UseID========" + UserInfoBean.StuId);
          Log.e("geBaseInfo", "============Token=======SubjectID========" + UserInfoBean.SubjectID);
          BaseApi.getBaseInfo(UserInfoBean.Token, UserInfoBean.StuId, UserInfoBean.SubjectID, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
        }
      }).start();
    }

    public  void getHardFragment(){
      Log.i("tj_h", "121");
      new Thread(new Runnable() {
        @Override
        public void run() {
          OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
              Log.i("tj_h",result);
              WrongFragmentBean hardFragmentBean = (new Gson()).fromJson(result, WrongFragmentBean.class);
              Message msg = Message.obtain();
              msg.obj = hardFragmentBean;
              Log.i("tj_h", hardFragmentBean.toString());
              msg.what = 3;
              handler.sendMessage(msg);

            }

            @Override
            public void onFault(String errorMsg) {
              //返回错误信息
              Log.i("tj", errorMsg);
            }
          };
          // Maps the grade to a phase code: K7 to K9 give B, K10 to K12 give C, and any other
          // value keeps A. For example, K8 gives B and K3 stays A.
          String grade=UserInfoBean.GlobalGrade;
          Log.e("==难题传参===","===============UserInfoBean.GlobalGrade====================="+ UserInfoBean.GlobalGrade);
          //小学
          String PhaseCode = "A";
          if (grade.equals("K7") || grade.equals("K8") || grade.equals("K9")) {
            //初中
            PhaseCode = "B";
          } else if (grade.equals("K10") || grade.equals("K11") || grade.equals("K12")) {
            //高中
            PhaseCode = "C";
          }
          Log.e("==难题传参===","===============UserInfoBean.StuId====================="+ UserInfoBean.StuId);
          Log.e("==难题传参===","===============UserInfoBean.SchoolID====================="+ UserInfoBean.SchoolID);
          Log.e("==难题传参===","===============UserInfoBean.CNTSubjectID====================="+ UserInfoBean.CNTSubjectID);
          Log.e("==难题传参===","===============LphaseCode====================="+ PhaseCode);
              // Apart from the API class, this request differs from the one in getWrongFragment
              // only in Box, which is 3 here and 1 there. The reply goes out as message 3 to
              // fragment3.
              String  Box="3";
          HardFragmentApi.getHardFragmentInfo(UserInfoBean.StuId,UserInfoBean.SchoolID,UserInfoBean.CNTSubjectID,PhaseCode,Box,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
        }
      }).start();
    }

    /**
     * Follows the same path as getHardFragment, through WrongFragmentApi with Box 1, and replies
     * as message 2 for fragment2.
     */
    public  void getWrongFragment(){
			Log.i("tj_w", "121");
			new Thread(new Runnable() {
				@Override
				public void run() {
					OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
						@Override
						public void onSuccess(String result) {
              Log.i("tj_w",result);
              WrongFragmentBean wrongFragmentBean = (new Gson()).fromJson(result, WrongFragmentBean.class);
              Message msg = Message.obtain();
              msg.obj = wrongFragmentBean;
              Log.i("tj_w", wrongFragmentBean.toString());
              msg.what = 2;
              handler.sendMessage(msg);

						}

						@Override
						public void onFault(String errorMsg) {
							//返回错误信息
							Log.i("tj", errorMsg);
						}
					};
          String grade=UserInfoBean.GlobalGrade;
          //小学
          String PhaseCode = "A";
          if (grade.equals("K7") || grade.equals("K8") || grade.equals("K9")) {
            //初中
            PhaseCode = "B";
          } else if (grade.equals("K10") || grade.equals("K11") || grade.equals("K12")) {
            //高中
            PhaseCode = "C";
          }
          String  Box="1";
          WrongFragmentApi.getWrongFragmentInfo(UserInfoBean.StuId,UserInfoBean.SchoolID,UserInfoBean.CNTSubjectID,PhaseCode,Box,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
				}
			}).start();
    }


    /**
     * Loads the revision tab's data. It is started from the message-4 handling once CourseClassID
     * is known, and its reply arrives as message 1.
     */
    public  void getFirstPage(){
      new Thread(new Runnable() {
        @Override
        public void run() {
          OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
              FirstPageBean firstPageBean = (new Gson()).fromJson(result, FirstPageBean.class);
              Message msg = Message.obtain();
              msg.obj = firstPageBean;
              Log.i("tj_f", firstPageBean.toString());
              msg.what = 1;
              handler.sendMessage(msg);

            }

            @Override
            public void onFault(String errorMsg) {
              //返回错误信息
              Log.i("tj", errorMsg);
            }
          };
          FirstPageApi.getFirstPageInfo(UserInfoBean.SchoolID, UserInfoBean.SubjectID, UserInfoBean.GlobalGrade,UserInfoBean.CourseClassID,UserInfoBean.StuId,"0","","-1","0","0","1","3", new OnSuccessAndFaultSub(onSuccessAndFaultListener));
        }
      }).start();
    }

    /**
     * Hides the old fragment and shows the new one in a single transaction. The new one is added
     * to ll_frag only on first use, so each fragment keeps its view between tab switches. For
     * example, moving from tab 0 to 3 the first time adds fragment4; later visits just show it.
     */
    private void switchFragment(int lastfragment, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[lastfragment]);//隐藏上个Fragment
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.ll_frag, fragments[index]);
        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity state has
        // been saved, though the change may then be missing on restore.
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }

    /** The personal tab's page. */
    protected Fragment createPersonalFragment() {
        // Subclasses can override this to put a different fragment in slot 4, which is typed only
        // as Fragment.
        return new PersonalCenterFragment();
    }

    /**
     * Only fragment1 is attached at start; the others are added on first selection by
     * switchFragment, and lastfragment is set to 0 to match.
     */
    private void initFragment() {
        fragment1 = new RevisionFragment();
        fragment2 = new WrongQuestionFragment();
        fragment3 = new ProblemTrainingFragment();
        fragment4 = new LearningAnalysisFragment();
        fragment5 = createPersonalFragment();

        fragments = new Fragment[]{fragment1, fragment2, fragment3, fragment4, fragment5};
        lastfragment = 0;
        // replace removes whatever ll_frag already holds before fragment1 is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_frag, fragment1).show(fragment1).commit();
    }

    public static int getCNtxlModel() {
        return CNtxlModel;
    }

    public static void setCNtxlModel(int cNtxlModel) {
        CNtxlModel = cNtxlModel;
    }


    @Override
    public void onBackPressed() {
        // 主界面点击返回，finish，退出系统
        Log.e("back","========AAACCC=============返回back=====");
        // Calls finish directly, so back closes this screen instead of going through the default
        // back handling.
        finish();
    }

    // 初始化语音评测
    private void requestAllPermissions() {
        Log.e("requestAllPermissions","===================进入初始化语音评测初始化程序==================");
        // The listener shows a short toast when engine setup starts, succeeds or fails; it is set
        // before the permission request, so it is in place once setup begins.
        EngineSetting engineSetting = EngineSetting.getInstance(getApplicationContext());
        engineSetting.setVADEnabled(true);
        engineSetting.setOnInitEngineListener(new OnInitEngineListener() {
            @Override
            public void onStartInitEngine() {
                LancooUtils.showShort(PhoneMainActivity.this, "开始初始化引擎");
            }

            @Override
            public void onInitEngineSuccess() {
                LancooUtils.showShort(PhoneMainActivity.this, "初始化引擎成功");
            }

            @Override
            public void onInitEngineFailed() {
                LancooUtils.showShort(PhoneMainActivity.this, "初始化引擎失败");
            }
        });
        // Engine setup runs only after RECORD_AUDIO, WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE
        // are granted, on its own thread. onDenied is empty, so a refusal leaves the engine
        // uninitialised.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SkEgnManager.getInstance(getApplicationContext()).initCloudEngine(
                                "YOUR_APP_KEY", // 根据自己账号的创建的应用
                                "YOUR_SECRET_KEY", // 密钥
                                "userId", // 自己系统用户id
                                engineSetting); // 语音实例

                    }
                }).start();
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }
    /**
     * 权限申请结果回调
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 授权结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's result to PermissionsManager so it can decide which of the actions
        // passed in requestAllPermissions to run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
    /**
     * 销毁语音引擎
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EngineSetting is obtained through getInstance, so the listener, which refers to this
        // activity through its toasts, is cleared before the engine is released.
        EngineSetting.getInstance(getApplicationContext()).setOnInitEngineListener(null);
        SkEgnManager.getInstance(this).recycle();
    }

}
