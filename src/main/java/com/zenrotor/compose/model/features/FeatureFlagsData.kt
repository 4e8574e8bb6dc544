/*
 * A mutable list of FeatureFlagsDataItem entries whose overrides only forward to ArrayList, so it
 * behaves as a plain ArrayList.
 */
package com.zenrotor.compose.model.features

class FeatureFlagsData : ArrayList<FeatureFlagsDataItem>(){
    override val size: Int
        get() = super.size

    /**
     * Matching here, in indexOf, lastIndexOf and remove uses data-class equality, so items with
     * equal feature and isEnabled count as the same.
     */
    override operator fun contains(element: FeatureFlagsDataItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: FeatureFlagsDataItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: FeatureFlagsDataItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: FeatureFlagsDataItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    override fun removeAt(index: Int): FeatureFlagsDataItem {
        return super.removeAt(index)
    }

}
