// Stand-in for VipPayforBean of com.ivan.stu.dialoglib (a private library, not served): an empty event
// bean that the app posts on EventBus.
package com.ivan.stu.dialoglib.bean;

public class VipPayforBean {
}
