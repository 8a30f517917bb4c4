/*
 * Immutable event that carries a goods id and one of three edit kinds. Receivers switch on getType
 * to remove the item or to raise or lower its count.
 */
package com.jalmetec.mycommunity.bean;

/**
 * 订单详情界面修改已选商品时通过EventBus发给创建订单界面的事件：商品id和修改类型
 */
public class CreateOrderEventBusBean {

    public enum TYPE {
        DELETE, ADD, SUBTRACT
    }

    private String id;
    private TYPE type;

    public CreateOrderEventBusBean(String id, TYPE type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public TYPE getType() {
        return type;
    }
}
