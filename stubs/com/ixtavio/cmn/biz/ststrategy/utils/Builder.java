// Stand-in for the SDK class that StConfigParser uses (called members only).
package com.ixtavio.cmn.biz.ststrategy.utils;

public class Builder {
}
