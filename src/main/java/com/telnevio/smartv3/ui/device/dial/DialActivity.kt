package com.telnevio.smartv3.ui.device.dial

import androidx.appcompat.app.AppCompatActivity

/** The watch-face list; shows its title (the manifest label). */
class DialActivity : AppCompatActivity()
