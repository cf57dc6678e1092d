/*
 * Holds an option's text, reminder and payload. Equality and hash use only message, so two models
 * with the same message match whatever their reminder or data.
 */
package app.adapter

class CheckBoxModel<T>(val message: String? = null, val reminder: String? = null, val data: T? = null) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CheckBoxModel<*> -> false
            else -> {
                message == other.message
            }
        }
    }

    override fun hashCode(): Int {
        return (message?.hashCode() ?: 0) * 961
    }

    override fun toString(): String {
        return "CheckBoxModel(message=$message, reminder=$reminder, data=$data)"
    }

}
