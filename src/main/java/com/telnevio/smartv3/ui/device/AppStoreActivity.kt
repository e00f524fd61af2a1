/*
 * Shows the connected device's app list and storage space in two tabbed fragments, fed by BLE
 * replies. initView asks the device for the app list and SD-card info, and shows any cached
 * SD-card info straight away. The registered callback then routes replies into checkAppStoreList
 * and watchFreeSpaceToText, which push the results into both fragments. Both fragment fields are
 * lateinit and assigned in initFragments, so those update methods must not run before it. The
 * callback is added in init and removed in onDestroy.
 */
package com.telnevio.smartv3.ui.device

import compat.ColorHelper
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bestmafen.androidbase.viewpager.BaseFragmentPagerActivity
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.telnevio.smartv3.R
import com.telnevio.smartv3.ble.ProductManager
import com.telnevio.smartv3.initializer.BleInitializer
import com.telnevio.smartv3.model.AppStoreDataItem
import com.telnevio.smartv3.model.AppStoreItemList
import com.telnevio.smartv3.model.getAppStoreIcon
import com.telnevio.smartv3.ui.device.fragment.AllAppStoreFragment
import com.telnevio.smartv3.ui.device.fragment.MyAppStoreFragment
import com.szabh.smable3.BleKey
import com.szabh.smable3.BleKeyFlag
import com.szabh.smable3.component.BleCache
import com.szabh.smable3.component.BleConnector
import com.szabh.smable3.component.BleHandleCallback
import com.szabh.smable3.entity.BleAppInfoList
import com.szabh.smable3.entity.BleAppOp
import com.szabh.smable3.entity.BleSDCardInfo
import extensions.isToolApp

class AppStoreActivity : BaseFragmentPagerActivity() {

    val table by lazy { findViewById<TabLayout>(R.id.table) }


    lateinit var mAllAppStoreFragment: AllAppStoreFragment

    lateinit var mMyAppStoreFragment: MyAppStoreFragment

    /**
     * These lists and mAppStoreItemList are cleared and refilled on each reply rather than
     * replaced, so the fragments always hold the same list objects.
     */
    val mAppStoreGameItem: MutableList<AppStoreDataItem> = mutableListOf()
    val mAppStoreToolItem: MutableList<AppStoreDataItem> = mutableListOf()

    val mAppStoreItemList: MutableList<AppStoreItemList> = mutableListOf()

    /**
     * A null argument leaves the lists and both fragments untouched. Otherwise the lists are
     * rebuilt, with the game section added before the tool section, so index 0 is games and index
     * 1 is tools.
     */
    fun checkAppStoreList(appInfoList: BleAppInfoList?) {
        appInfoList?.let {
            mAppStoreToolItem.clear()
            mAppStoreGameItem.clear()
            mAppStoreItemList.clear()
            it.mList.forEach { data ->
                if (data.mIsGame.isToolApp()) {
                    mAppStoreToolItem.add(AppStoreDataItem(appInfo = data, resId = getAppStoreIcon(data.mPackage)))
                } else {
                    mAppStoreGameItem.add(AppStoreDataItem(appInfo = data, resId = getAppStoreIcon(data.mPackage)))
                }
            }
            mAppStoreItemList.add(AppStoreItemList(getString(R.string.app_store_game), mAppStoreGameItem))
            mAppStoreItemList.add(AppStoreItemList(getString(R.string.app_store_tool), mAppStoreToolItem))
            // Both fragments receive the same mAppStoreItemList instance.
            mAllAppStoreFragment.upData(mAppStoreItemList)
            mMyAppStoreFragment.upData(mAppStoreItemList)
        }
    }

    /**
     * The reply arrives through onReadAppInfoList in mBleHandleCallback.
     */
    fun getAppStoreList() {
        BleConnector.sendData(BleKey.APP_OP, BleKeyFlag.READ)
    }

    /**
     * When the product has no SD-card support, no request is sent and only a cached value can be
     * shown.
     */
    fun getSDCardInfo() {
        if (ProductManager.isSupportSdCard()) {
            BleConnector.sendData(BleKey.SDCARD_INFO, BleKeyFlag.READ)
        }
    }

    /**
     * The order matches initFragments: the all-apps tab first, then the my-apps tab.
     */
    fun getTitles(): Array<String> {
        return arrayOf(
            getString(R.string.app_store_all_fg_title), getString(R.string.app_store_my_fg_title)
        )
    }

    override fun init(savedInstanceState: Bundle?) {
        BleConnector.addHandleCallback(mBleHandleCallback)

    }

    override fun initFragments(): List<Fragment> {
        mAllAppStoreFragment = AllAppStoreFragment()
        mMyAppStoreFragment = MyAppStoreFragment()
        return listOf(mAllAppStoreFragment, mMyAppStoreFragment)
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.abh_title_center).text = getString(R.string.item_app_store_title)
        table.setBackgroundColor(ColorHelper.getColor(this, R.color.view_page_tablayout_bg))
        // Titles are set before setupWithViewPager, so the tabs take their labels from the
        // adapter's page titles.
        mFragmentPagerAdapter.titles = getTitles()
        table.setupWithViewPager(mViewPager)
        getAppStoreList()
        getSDCardInfo()

        // The cached value is shown only when its total size is positive, so an absent or zero
        // entry shows nothing until the device replies.
        val sdCardInfo = BleCache.getObject<BleSDCardInfo>(BleKey.SDCARD_INFO, BleSDCardInfo::class.java)
        if (sdCardInfo != null && sdCardInfo.mTotalSize > 0){
            watchFreeSpaceToText(sdCardInfo)
        }

    }


    override fun onBackPressed() {
        // The title-bar back button also comes through here, so both ways of leaving are refused
        // with a toast while syncing.
        if (BleInitializer.isSyncing()){
            ToastUtils.showLong(R.string.syncing)
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback stops replies from reaching this activity's fragments after it is
        // destroyed.
        BleConnector.removeHandleCallback(mBleHandleCallback)
    }

    override fun layoutId(): Int = R.layout.activity_app_store

    private val mBleHandleCallback = object : BleHandleCallback {
        override fun onCommandReply(bleKey: BleKey, bleKeyFlag: BleKeyFlag, success: Boolean) {
        }

        override fun onAppOpUpdate(appOp: BleAppOp) {
        }

        override fun onReadAppInfoList(appInfoList: BleAppInfoList) {
            checkAppStoreList(appInfoList)
        }

        override fun onStreamProgress(
            success: Boolean,
            errorCode: Int,
            total: Int,
            completed: Int,
            bleKey: BleKey
        ) {
            // Progress is forwarded only while the all-apps fragment reports a sync, and only to
            // that fragment.
            if (mAllAppStoreFragment.isSync()){
                mAllAppStoreFragment.syncProgress(completed, total)
            }
        }

        override fun onReadSDCardInfo(sdCardInfo: BleSDCardInfo) {
            watchFreeSpaceToText(sdCardInfo)
        }

        override fun onSDCardInfoUpdate(sdCardInfo: BleSDCardInfo) {
            watchFreeSpaceToText(sdCardInfo)
        }

    }

    fun onTitleLeftClick(view: View) {
        onBackPressed()
    }

    /**
     * Sizes are multiplied by 1024 before comparison. A null argument gives 0 and falls into the
     * smallest tier, with free space shown as zero.
     */
    fun watchFreeSpaceToText(sdCardInfo: BleSDCardInfo?) {
        val freeSize = ( sdCardInfo?.mFreeSize ?: 0L) * 1024
        val totalSize =  (sdCardInfo?.mTotalSize ?: 0L) * 1024
        //4Gb = 536870912
        if (totalSize <= 536870912L){
            // The capacity is 512 MiB. The bracketed figure is that size in gigabits: 512 MiB × 8
            // = 4 Gb.
            val capacity = 1024L * 1024L * 512L
            mAllAppStoreFragment.setDeviceStorage(ConvertUtils.byte2FitMemorySize(capacity, 0) + String.format("(%.0fGb)", 4.0),ConvertUtils.byte2FitMemorySize(freeSize, 0))
            mMyAppStoreFragment.setDeviceStorage(ConvertUtils.byte2FitMemorySize(capacity, 0) + String.format("(%.0fGb)", 4.0),ConvertUtils.byte2FitMemorySize(freeSize, 0))
            return
        }

        //8Gb = 1073741824
        if (totalSize <= 1073741824L){
            // The capacity is 1 GiB, and 1 GiB × 8 = 8 Gb.
            val capacity = 1024L * 1024L * 1024L
            mAllAppStoreFragment.setDeviceStorage(ConvertUtils.byte2FitMemorySize(capacity, 0) + String.format("(%.0fGb)", 8.0), ConvertUtils.byte2FitMemorySize(freeSize,0))
            mMyAppStoreFragment.setDeviceStorage(ConvertUtils.byte2FitMemorySize(capacity, 0) + String.format("(%.0fGb)", 8.0), ConvertUtils.byte2FitMemorySize(freeSize,0))
            return
        }

        val oneGb = 1024L * 1024L * 1024L
        // This rounds up to whole GiB. For example, mTotalSize 1,500,000 gives 1,536,000,000
        // bytes, which leaves a remainder, so gbCount = 1 + 1 = 2.
        val gbCount = if ( totalSize % oneGb == 0L){
            totalSize / oneGb
        }else{
            totalSize / oneGb + 1
        }
        // Continuing that example, the capacity is 2 GiB, labelled "(16Gb)" because 2 × 8 = 16.
        mAllAppStoreFragment.setDeviceStorage(ConvertUtils.byte2FitMemorySize(gbCount * oneGb, 0) + String.format("(%.0fGb)", (gbCount * 8).toDouble()), ConvertUtils.byte2FitMemorySize(freeSize,0))
        mMyAppStoreFragment.setDeviceStorage(ConvertUtils.byte2FitMemorySize(gbCount * oneGb, 0) + String.format("(%.0fGb)", (gbCount * 8).toDouble()), ConvertUtils.byte2FitMemorySize(freeSize,0))

    }




}
