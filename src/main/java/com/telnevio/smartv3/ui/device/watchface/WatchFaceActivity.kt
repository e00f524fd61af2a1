package com.telnevio.smartv3.ui.device.watchface

import androidx.appcompat.app.AppCompatActivity

/** The online watch faces; shows its title (the manifest label). */
class WatchFaceActivity : AppCompatActivity()
