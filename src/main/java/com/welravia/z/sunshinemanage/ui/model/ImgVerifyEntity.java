/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.welravia.z.sunshinemanage.ui.model;

public class ImgVerifyEntity {
}
