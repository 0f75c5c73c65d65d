package com.pelreto.demo;

import java.util.List;
import javax.servlet.http.HttpSession;

class StaticInstanceFobiddenInMultithreadContextRule {
  static UserHolder holder; // Noncompliant {{A static instance of a class which containing user specific fields cannot be used in multi-threads without synchronization.}}
  static Wrapper wrapper; // Noncompliant
  static Child child; // Noncompliant
  static SessionHolder session; // Noncompliant
  static Plain plain;
  static int count;
  static List<UserHolder> list;
  UserHolder instance;
}

class UserHolder { String userId; }
class Wrapper { UserHolder user; }
class Parent { String companySchema; }
class Child extends Parent {}
class SessionHolder { HttpSession httpSession; }
class Plain { String name; Plain next; }
