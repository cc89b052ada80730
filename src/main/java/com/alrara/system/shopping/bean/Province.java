/*
 * A three-level tree of places: each Province holds its City list, and each City holds its Area
 * list. All of them are plain public fields with getters and setters that a loader fills. The
 * lists stay null until they are set, so code that walks the tree has to handle a missing level.
 * Each node carries an int id, a name and a pid.
 */
package com.alrara.system.shopping.bean;

import java.util.List;

/**
 * A province with its cities and their areas, built from the asset cityList.json (not from the
 * server).
 */
public class Province {
    public int pid;
    public int id;
    public String name;
    /**
     * Null until setCities is called; getCities hands back this same list, not a copy.
     */
    public List<City> cities;

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    /**
     * A city of a province; pid is never set by the loader and stays 0.
     */
    public static class City {
        public int pid;
        public int id;
        public String name;
        /**
         * Null until setAreas is called. City has no setPid, so its pid only changes through the
         * public field.
         */
        public List<Area> areas;

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public List<Area> getAreas() {
            return areas;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAreas(List<Area> areas) {
            this.areas = areas;
        }

        /**
         * An area (district) of a city.
         */
        public static class Area {
            /**
             * Leaf of the tree: an Area holds no further list.
             */
            public int pid;
            public int id;
            public String name;

            public String getName() {
                return name;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
