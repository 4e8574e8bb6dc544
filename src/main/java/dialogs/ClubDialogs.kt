package dialogs

import androidx.fragment.app.Fragment
import qq.DialogContent
import qq.showMessageDialog

/** The target handicap screen's message dialog (qq's). */
fun Fragment.showClubDialog(message: String, content: DialogContent, closing: DialogContent) = showMessageDialog(message, content, closing)
