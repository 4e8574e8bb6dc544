package c9

import com.galtelio.GalteLioApplication
import sxs.activities.SxsApplication

/**
 * The base of GalteLioApplication in Hilt_GalteLioApplication's role, written by hand (no Hilt
 * processor runs for this part): after super.onCreate() its @Inject fields are set from
 * ApplicationComponent. It extends the phone app's SxsApplication, whose getInstance() the phone
 * data layer under this part's repositories reads.
 */
abstract class BaseApplication : SxsApplication() {

    override fun onCreate() {
        // The parent application is set up first; the graph is built only after super.onCreate()
        // returns.
        super.onCreate()
        // The cast throws for any subclass other than GalteLioApplication.
        ApplicationComponent.inject(this as GalteLioApplication)
    }
}
