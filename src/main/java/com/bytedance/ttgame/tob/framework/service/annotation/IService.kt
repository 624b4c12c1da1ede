package com.bytedance.ttgame.tob.framework.service.annotation

/**
 * Marks the service interfaces that ServiceManager holds an implementation for.
 */
interface IService
