/*
 * Gives a named list type for UpgradeInforBeanItem values; each override here only calls the
 * ArrayList version, so contains, size, indexOf, lastIndexOf, remove and removeAt behave exactly
 * as in ArrayList.
 */
package com.zenreren.znbkk.base.bean

/**
* 版本信息对象集合
*/
class UpgradeInforBean : ArrayList<UpgradeInforBeanItem>(){
    override fun contains(element: UpgradeInforBeanItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: UpgradeInforBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: UpgradeInforBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: UpgradeInforBeanItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): UpgradeInforBeanItem {
        return super.removeAt(index)
    }
}
