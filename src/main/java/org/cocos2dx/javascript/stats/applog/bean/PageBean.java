package org.cocos2dx.javascript.stats.applog.bean;

/**
 * A page of the online log. The screens only hold a field of this type; nothing reads it.
 */
public class PageBean {
}
