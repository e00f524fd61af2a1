/*
 * Bare AppCompatActivity subclasses with no code of their own.
 */
package com.telnevio.smartv3.ui.me

import androidx.appcompat.app.AppCompatActivity

// The account screens ProjectManager opens; each shows its title (the manifest label).

class ResetPasswordActivity : AppCompatActivity()

class AboutActivity : AppCompatActivity()

class FeedbackActivity : AppCompatActivity()
