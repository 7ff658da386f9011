package com.cyribex.service;

//课表服务
public class CourseServices {
    
}
