package bd

/** Push notifications; the part registers none. */
class PushProvider
