package ta

/** Ad and attribution tracking; nothing tracks in this build. */
class TrackingProvider
