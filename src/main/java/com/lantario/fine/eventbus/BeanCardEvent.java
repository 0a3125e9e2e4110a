/*
 * Event object carrying an integer event type, a name and a money amount held as a string.
 */
package com.lantario.fine.eventbus;

public class BeanCardEvent {
  public String name;
  public int eventType;
  public String money;

  public BeanCardEvent(int eventType, String name, String money) {
    this.name = name;
    this.eventType = eventType;
    this.money = money;
  }
}
