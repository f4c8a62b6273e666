package com.aldevik.tribe.common

/**
 *  Class represents base exception
 *
 *  @param errorCode code of error
 * */
class BaseException(val errorCode: Int) : Throwable()
