package com.aldevik.tribe.analytics

/**
 * Implementations send an analytics event, either alone or with one key and value parameter.
 */
interface Tracker
{
 /******
  *   Send a common [PushUpEvent] log
  *******/
 fun traceEvent( event: PushUpEvent);

 /******
  * Send Event with Parameters [PushUpValue]
  * @param event [PushUpEvent]
  * @param key [PushUpValue]
  * @param value [String]  value of Parameter
  ******/
 fun traceEvent( event: PushUpEvent,key:PushUpValue,value:String);
}
