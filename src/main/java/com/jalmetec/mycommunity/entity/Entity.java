package com.jalmetec.mycommunity.entity;

import java.io.Serializable;

/**
 * 实体类的基类，实现Serializable<br/>
 */
public class Entity implements Serializable {

}
