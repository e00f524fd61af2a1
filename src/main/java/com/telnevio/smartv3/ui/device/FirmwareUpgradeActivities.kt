/*
 * Bare AppCompatActivity subclasses with no layout or logic of their own; a separate class per
 * platform gives each screen its own manifest entry and title.
 */
package com.telnevio.smartv3.ui.device

import androidx.appcompat.app.AppCompatActivity

// The firmware upgrade screens DeviceInfoChecker.startFirmwareUpgrade opens, one per watch platform;
// each shows its title (the manifest label).

class FirmwareUpgradeNSmaActivity : AppCompatActivity()

class FirmwareUpgradeRSmaActivity : AppCompatActivity()

class FirmwareUpgradeRActivity : AppCompatActivity()

class FirmwareUpgradeJSmaActivity : AppCompatActivity()

class FirmwareUpgradeJSma2Activity : AppCompatActivity()

class FirmwareUpgradeGQActivity : AppCompatActivity()
