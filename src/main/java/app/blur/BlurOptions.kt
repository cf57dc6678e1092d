package app.blur

/**
 * Settings of one [BlurHelper.blur] call: the output size (0 keeps the source size), the blur
 * radius in pixels and how many box-blur passes are run (three passes approach a Gaussian).
 */
class BlurOptions {
    var width: Int = 0
    var height: Int = 0
    var radius: Int = 1
    var passes: Int = 1
}
