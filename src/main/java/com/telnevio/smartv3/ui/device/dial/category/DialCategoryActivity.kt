package com.telnevio.smartv3.ui.device.dial.category

import androidx.appcompat.app.AppCompatActivity

/** The watch faces by category; shows its title (the manifest label). */
class DialCategoryActivity : AppCompatActivity()
