// Stand-in for WheelView's IWheelEntity (com.zyyoona7.wheel, served by no registry): an item that
// says what text the wheel shows for it.
package com.zyyoona7.wheel;

public interface IWheelEntity {
    String getWheelText();
}
