package vn.tellafen.core.base.constant.enums;

public enum GenderEnum {
    MALE, FEMALE, OTHER
}
