/*
 * Bare AppCompatActivity subclasses with no code of their own; each screen differs only by its
 * class and manifest entry.
 */
package com.telnevio.smartv3.ui.login

import androidx.appcompat.app.AppCompatActivity

// The sign-in screens ProjectManager opens; each shows its title (the manifest label).

class StartActivity : AppCompatActivity()

class StartGoogleActivity : AppCompatActivity()

class LoginActivity : AppCompatActivity()

class ServerSelectActivity : AppCompatActivity()

class PersonalInformationActivity : AppCompatActivity()

class EmailBindActivity : AppCompatActivity()

class PrivacyActivity : AppCompatActivity()
