package fragment.error

import androidx.fragment.app.t_2

/**
 * 攜帶相關 Fragment 的執行期例外
 */
abstract class FragmentStateException(val fragment: t_2, message: String?): RuntimeException(message)
