package d9

import jq.BottomBannerSource
import uc.InternetConnectionManager

/** What the main activity is given: the bottom strip's controller, the banner source and the connection watch. */
class MainActivityComponents(
    val upgradeController: UpgradeController,
    val bottomBannerSource: BottomBannerSource,
    val connectionFlow: InternetConnectionManager
)
