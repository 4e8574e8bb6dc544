package secretsauce

import androidx.fragment.app.DialogFragment

/** The internal menu that a long press on Home's title opens; its screen is not in the tree, so it opens empty. */
class SecretSauceDialog : DialogFragment()
