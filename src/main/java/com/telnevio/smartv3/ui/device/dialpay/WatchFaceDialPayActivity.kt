package com.telnevio.smartv3.ui.device.dialpay

import androidx.appcompat.app.AppCompatActivity

/** The paid online watch faces; shows its title (the manifest label). */
class WatchFaceDialPayActivity : AppCompatActivity()
