package com.google.android.gms.internal.ads

/**
 * The rating prompt's config, under the name MainActivity uses: days since install (and since the
 * last "later") and launches before the prompt shows. Not an ads class.
 */
class gm(val installDays: Int, val launchTimes: Int)
