package com.telnevio.smartv3.ui.device.fragment

/** The apps on the user's watch. */
class MyAppStoreFragment : AppStoreFragment()
