package rating

/**
 * The rating prompt's config: days since install (and since the last "later") and launches before
 * the prompt shows.
 */
class RateConfig(val installDays: Int, val launchTimes: Int)
